package com.solrolin.epbdtm.util;

/**
 * An editor component that checks its own content before the edit is committed.
 */
public interface SelfValidatableComponent {

    boolean selfValidate();
}
