package com.solrolin.epbdtm.view;

/**
 * A rendering convertor that may wrap another one.
 */
public interface EmbeddableRenderingConvertor extends RenderingConvertor {

    RenderingConvertor getEmbeddedRenderingConvertor();
}
