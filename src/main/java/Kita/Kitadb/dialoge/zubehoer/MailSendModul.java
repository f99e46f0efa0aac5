/*
 * Exports a report to a PDF file, asks the user for a recipient, reads the SMTP settings from the
 * first row of global_config and sends the PDF as the attachment of a two-part mail. The steps run
 * in this order: export, ask, read settings, build the session, build the message, send. If the
 * recipient dialog is cancelled or left blank, the method returns without sending, but the PDF has
 * already been written. Any exception along the way, including one from the export, ends in an
 * error dialog that shows its message.
 */
package Kita.Kitadb.dialoge.zubehoer;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.workSpaceControler;

import java.io.File;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Versendet einen Bericht als PDF-Anhang per E-Mail über den SMTP-Server aus global_config
 */
public class MailSendModul
{
    public static void prepareEMail(print p, String vorlage, String pdfDatei, JTable tabelle, workSpaceControler manager)
    {
        try
        {
            // The export runs before the prompt, so the file is written even when no mail follows.
            p.exportPdf(tabelle, vorlage, pdfDatei);
            String empfaenger = JOptionPane.showInputDialog(manager.mainframe, "E-Mail an:");
            // A null value means the dialog was cancelled, and a blank entry counts as empty. Both
            // cases return without a message.
            if(empfaenger == null || empfaenger.trim().length() == 0)
            {
                return;
            }
            sqlControl dbcon = kitamain.getDbCon();
            dbcon.setQuery("SELECT email_smtpserver, email_smtpport, email_smtplogin, email_smtppwd, email_smtpauth FROM global_config");
            dbcon.execSQL();
            // Only the first row of global_config is read. If the table has no row, the user is
            // told and nothing is sent.
            if(!dbcon.cursorNext())
            {
                JOptionPane.showMessageDialog(manager.mainframe, "Keine E-Mail-Einstellungen vorhanden");
                return;
            }
            // These are final so that the anonymous Authenticator below can capture them.
            final String login = dbcon.getResult("email_smtplogin");
            final String passwort = dbcon.getResult("email_smtppwd");
            // Only the value 1 switches authentication on. The same flag sets mail.smtp.auth and
            // decides whether an Authenticator is passed.
            boolean auth = dbcon.getResultInt("email_smtpauth") == 1;
            Properties props = new Properties();
            props.put("mail.smtp.host", dbcon.getResult("email_smtpserver"));
            props.put("mail.smtp.port", dbcon.getResult("email_smtpport"));
            props.put("mail.smtp.auth", String.valueOf(auth));
            // With auth off, the session gets no Authenticator. With auth on, the login and
            // password from global_config answer the server's request.
            Session session = Session.getInstance(props, !auth ? null : new Authenticator()
            {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication(login, passwort);
                }
            });
            MimeMessage mail = new MimeMessage(session);
            // The SMTP login doubles as the sender address, so it has to be written as a mail
            // address or InternetAddress throws.
            mail.setFrom(new InternetAddress(login));
            mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(empfaenger.trim()));
            // The subject is the file name without its directory; for example, "/tmp/bericht.pdf"
            // gives "bericht.pdf".
            mail.setSubject(new File(pdfDatei).getName(), "UTF-8");
            MimeBodyPart text = new MimeBodyPart();
            text.setText("Im Anhang finden Sie das Dokument als PDF.", "UTF-8");
            MimeBodyPart anhang = new MimeBodyPart();
            anhang.attachFile(new File(pdfDatei));
            MimeMultipart teile = new MimeMultipart();
            teile.addBodyPart(text);
            teile.addBodyPart(anhang);
            mail.setContent(teile);
            // Transport.send connects using the session properties, sends and closes the
            // connection, and throws if delivery fails.
            Transport.send(mail);
            JOptionPane.showMessageDialog(manager.mainframe, "E-Mail wurde versendet");
        } catch(Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(manager.mainframe, "E-Mail konnte nicht versendet werden: " + e.getMessage());
        }
    }
}
