/*
 * Tests PluginInstaller.main by making ServiceManager return a proxy BasicService whose every
 * method yields a temporary code base, then runs main three times under different system
 * properties. Run one expects the named jar copied under MeCoSim/plugins in user.home and a
 * HeadlessException; run two expects no file for a missing jar; run three expects main not to
 * throw when the target path is a directory.
 */
import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginInstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void installsJarFromCodeBaseOrNothing() throws Exception {
        File base = tmp.newFolder(), home = tmp.newFolder(), plugins = new File(home, "MeCoSim/plugins");
        URL codeBase = base.toURI().toURL();
        ClassLoader loader = BasicService.class.getClassLoader();
        // Every method call returns codeBase, so getCodeBase gives the temporary folder.
        Object basic = Proxy.newProxyInstance(loader, new Class<?>[] {BasicService.class}, (p, m, a) -> codeBase);
        // Any lookup, whatever name it is given, now returns the BasicService proxy.
        ServiceManager.setServiceManagerStub((ServiceManagerStub) Proxy.newProxyInstance(loader,
                new Class<?>[] {ServiceManagerStub.class}, (p, m, a) -> basic));
        System.setProperty("java.awt.headless", "true");
        System.setProperty("user.home", home.getPath());
        byte[] bytes = new byte[3000];
        // Seed 1 gives repeatable bytes, so the copy can be compared exactly.
        new Random(1).nextBytes(bytes);
        Files.write(new File(base, "p.jar").toPath(), bytes);
        System.setProperty("myjar", "p.jar");
        try {
            PluginInstaller.main(new String[0]);
            fail("no dialog");
        } catch (HeadlessException dialog) {
        }
        assertArrayEquals(bytes, Files.readAllBytes(new File(plugins, "p.jar").toPath()));

        System.setProperty("myjar", "none.jar");
        // No catch here, so main must return normally for a missing jar.
        PluginInstaller.main(new String[0]);
        assertFalse(new File(plugins, "none.jar").exists());

        System.setProperty("myjar", "p.jar");
        System.setProperty("user.home", base.getPath());
        // mkdirs makes p.jar a directory under this home, so the copy target is already taken.
        new File(base, "MeCoSim/plugins/p.jar").mkdirs();
        PluginInstaller.main(new String[0]);
    }
}
