package com.solrolin.epbbns.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class EpbBeansUtility {

    /**
     * Copies every readable property of "from" into the writable property of the same name and type of "to".
     */
    public static void copyContent(Object from, Object to) throws Exception {
        for (PropertyDescriptor target : Introspector.getBeanInfo(to.getClass()).getPropertyDescriptors()) {
            if (target.getWriteMethod() == null) {
                continue;
            }
            for (PropertyDescriptor source : Introspector.getBeanInfo(from.getClass()).getPropertyDescriptors()) {
                if (source.getName().equals(target.getName()) && source.getReadMethod() != null
                        && target.getPropertyType().isAssignableFrom(source.getPropertyType())) {
                    target.getWriteMethod().invoke(to, source.getReadMethod().invoke(from));
                }
            }
        }
    }
}
