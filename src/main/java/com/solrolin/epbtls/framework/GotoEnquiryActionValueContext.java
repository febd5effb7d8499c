package com.solrolin.epbtls.framework;

import com.epb.framework.ValueContext;

/**
 * The record an enquiry application is called to show.
 */
public class GotoEnquiryActionValueContext implements ValueContext {

    private final Object entityBean;

    public GotoEnquiryActionValueContext(Object entityBean) {
        this.entityBean = entityBean;
    }

    public Object getEntityBean() {
        return entityBean;
    }
}
