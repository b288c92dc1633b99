// Stand-in for the companion class Utilities: only the member PluginInstaller calls.
package com.marinilli.b2.c11.util;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class Utilities {

    public static BasicService getBasicService() {
        try {
            return (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
        } catch (UnavailableServiceException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
