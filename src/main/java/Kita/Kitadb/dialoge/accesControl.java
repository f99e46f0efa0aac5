/*
 * Gives a dialog the user's read, write and delete rights.
 */
package Kita.Kitadb.dialoge;

/**
 * Zugriffsrechte eines Dialogs
 */
public interface accesControl
{
    public void setAcces(boolean read, boolean write, boolean delete);
}
