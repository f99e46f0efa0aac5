package Kita.Kitadb;

/**
 * Globaler Zugriff auf den zuletzt erzeugten workSpaceControler
 */
public class globalAcces
{
    public static workSpaceControler manager;
}
