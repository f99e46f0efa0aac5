package Kita.Kitadb.tools;

/**
 * Hinweisfenster während einer längeren Arbeit
 */
public class WaitingDlg extends javax.swing.JDialog
{
}
