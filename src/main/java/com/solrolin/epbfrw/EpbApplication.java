/*
 * Contract for a module: it supplies its Swing view container and accepts a parameter map.
 */
package com.solrolin.epbfrw;

import java.awt.Container;
import java.util.Map;

public interface EpbApplication {

    Container getApplicationView();

    void setParameters(Map parameters);
}
