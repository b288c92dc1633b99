/*
 * Downloads the jar named by the "myjar" system property from the application's code base and
 * saves it under the user's home in MeCoSim/plugins. main resolves the URL, createDirs makes sure
 * the target folder exists, and copyToTarget streams the bytes into a file of the same name. On
 * success a confirmation dialog is shown and the JVM exits; an IOException is only printed to
 * standard output.
 */
import com.marinilli.b2.c11.util.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JOptionPane;

public class PluginInstaller {
    //install plugin in the MeCoSim folder, or output a message.

    public static void main(String[] args) {

        URL url = null;

        try {

            String myj = System.getProperty("myjar");
            URL base = Utilities.getBasicService().getCodeBase();
            // The jar name is resolved relative to the code base URL, so a bare name such as
            // "p.jar" ends up next to the code base.
            url = new URL(base, myj);
            String path = createDirs() + File.separator + myj;
            copyToTarget(url.openStream(), path);
            JOptionPane.showMessageDialog(null, "The plugin has been successfully installed!");
            System.exit(0);

        } catch (IOException ex) {
            System.out.println("Creating URL: " + ex);
        }
    }

    private static String createDirs() {

        // Create directory for MeCoSim
        String userFolder = System.getProperty("user.home");
        String mffolder = userFolder + File.separator + "MeCoSim";
        File mfobj = new File(mffolder);

        if (!mfobj.exists()) {
            // mkdir creates only this one level, so the home folder must already exist.
            mfobj.mkdir();
        }

        // create plugins dir if it doesnt exist        
        String pluginsDirPath = mffolder + File.separator + "plugins";
        File pdir = new File(pluginsDirPath);
        if (!pdir.exists()) {
            pdir.mkdir();
        }

        return pluginsDirPath;
    }

    private static File copyToTarget(InputStream ist, String targetPath) throws IOException {

        File zipF = new File(targetPath);
        try {
            copyFileToTargetPath(ist, zipF);
        } finally {
            // The input stream is closed here even when the copy throws.
            ist.close();
        }

        return zipF;
    }

    private static void copyFileToTargetPath(InputStream ist, File zipF) throws FileNotFoundException, IOException {

        FileOutputStream out = new FileOutputStream(zipF);
        byte[] buf = new byte[1024];
        int len;
        try {
            // Each read returns up to 1024 bytes, and exactly that many are written; at end of
            // stream read returns -1, which ends the loop.
            while ((len = ist.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            out.close();
        }

    }
}
