/*
 * Holds WrapperApplicationView, a panel that keeps the EpbApplication it was built for, so code
 * holding only the panel can reach that application.
 */
package com.solrolin.epbtls.framework;

import com.solrolin.epbfrw.EpbApplication;
import javax.swing.JPanel;

public class DefaultApplicationBuilder {

    /**
     * The view that hosts an EpbApplication.
     */
    public static class WrapperApplicationView extends JPanel {

        private final EpbApplication epbApplication;

        public WrapperApplicationView(EpbApplication epbApplication) {
            this.epbApplication = epbApplication;
        }

        public EpbApplication getEpbApplication() {
            return epbApplication;
        }
    }
}
