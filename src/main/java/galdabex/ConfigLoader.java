/*
 * Static numeric settings with defaults that load() can override from a casses.ini properties file
 * beside the code source. Each key is parsed on its own, and a missing or unparsable key leaves
 * the current value unchanged. The fields are public and static, so values from the file only
 * apply to reads made after load has run.
 */
package galdabex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

public class ConfigLoader
{
    public static double lnEpsilon = -30;

    public static int maxIter = 2000;

    public static int maxCycle = 2;

    public static double precision = 0.000001;

    /**
     * Private, so it is read only through isBelowSeuil.
     */
    private static double seuilPValue = 0.05;

    public static int maxIdLength = 8;

    public static int maxModalites = 20;

    public static boolean isBelowSeuil(double p)
    {
        // The comparison is strict: with the default 0.05, p equal to 0.05 returns false, and so
        // does NaN.
        if(p < seuilPValue)
            return true;
        return false;
    }

    /**
     * charge le fichier casses.ini placé à côté du jar ; retourne "OK",
     * "casses.ini" si le fichier est absent, ou "NOT_FOUND" en cas d'erreur
     */
    public static String load()
    {
        String ret = "OK";
        FileInputStream fi = null;
        try
        {
            // Each call starts from a fresh Properties object.
            properties = new Properties();
            URL location = ConfigLoader.class.getProtectionDomain().getCodeSource().getLocation();
            File jar = new File(location.getFile());
            // location.getFile() keeps URL escapes such as %20, so the path may not exist as
            // given; decoding it gives the real file path.
            if(!jar.exists())
            {
                //il y a un problème d'encodage que l'on va tenter de contourner
                String s2 = decodePath(location.getFile());
                jar = new File(s2);
            }
            // The ini file is looked for in the parent directory, which is the jar's folder, or
            // the folder above the classes directory when run unpacked.
            File dir = jar.getParentFile();
            try
            {
                File f = new File(dir, "casses.ini");
                fi = new FileInputStream(f);
                properties.load(fi);
                String s;

                s = properties.getProperty("lnepsilon");
                // getProperty gives null for an absent key; parseDouble then throws and the catch
                // keeps the previous value, as in every block below.
                try
                {
                    double d = Double.parseDouble(s);
                    lnEpsilon = d;
                }
                catch(Exception ignore)
                {
                }

                s = properties.getProperty("maxiter");
                try
                {
                    int d = Integer.parseInt(s);
                    maxIter = d;
                }
                catch(Exception ignore)
                {
                }

                s = properties.getProperty("maxcycle");
                try
                {
                    int d = Integer.parseInt(s);
                    maxCycle = d;
                }
                catch(Exception ignore)
                {
                }

                s = properties.getProperty("prec");
                try
                {
                    double d = Double.parseDouble(s);
                    precision = d;
                }
                catch(Exception ignore)
                {
                }

                s = properties.getProperty("seuilpvalue");
                try
                {
                    double d = Double.parseDouble(s);
                    seuilPValue = d;
                }
                catch(Exception ignore)
                {
                }

                s = properties.getProperty("longueurmaxid");
                try
                {
                    int d = Integer.parseInt(s);
                    maxIdLength = d;
                }
                catch(Exception ignore)
                {
                }
                s = properties.getProperty("nbmaxmodalites");
                try
                {
                    int d = Integer.parseInt(s);
                    maxModalites = d;
                }
                catch(Exception ignore)
                {
                }

            }
            catch(FileNotFoundException e)
            {
                // A missing file returns its name as the result, and all settings keep their
                // previous values.
                ret = "casses.ini";
            }
            finally
            {
                // The stream is closed whether loading succeeded or not; a close failure is
                // ignored.
                if(fi != null)
                {
                    try
                    {
                        fi.close();
                    }
                    catch(IOException ignore)
                    {
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any other failure, such as an IOException from properties.load or a null code
            // source, returns NOT_FOUND.
            ret = "NOT_FOUND";
        }
        return ret;
    }

    private static String decodePath(String s)
    {
        try
        {
            // Replaces %xx escapes with UTF-8 characters; URLDecoder also turns '+' into a space.
            return URLDecoder.decode(s, "UTF8");
        }
        catch(UnsupportedEncodingException e)
        {
            // Reached only if the charset is unsupported; the raw path is then used.
            return s;
        }
    }

    private static Properties properties;

}
