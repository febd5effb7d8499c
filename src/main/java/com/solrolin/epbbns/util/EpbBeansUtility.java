package com.solrolin.epbbns.util;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Date;
import javax.persistence.Table;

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

    /**
     * The type of the bean property.
     */
    public static Class getFieldType(Class beanClass, String propertyName) throws Exception {
        return getPropertyDescriptor(beanClass, propertyName).getPropertyType();
    }

    /**
     * Sets the bean property to the value.
     */
    public static void inject(Object bean, String propertyName, Object value) throws Exception {
        getPropertyDescriptor(bean.getClass(), propertyName).getWriteMethod().invoke(bean, value);
    }

    /**
     * The table name of the entity class's @Table.
     */
    public static String parseTableAnnotation(Class entityClass) {
        return ((Table) entityClass.getAnnotation(Table.class)).name();
    }

    /**
     * Copies the properties of "from" into the properties of the same name of "to", turning text into the target type
     * (numbers, Character, Date in the shared date format; empty text becomes null). A value that does not convert
     * leaves the target property as it was.
     */
    public static void tryToCopyContentWithAutoTypeConvertion(Object from, Object to) throws Exception {
        for (PropertyDescriptor target : Introspector.getBeanInfo(to.getClass()).getPropertyDescriptors()) {
            if (target.getWriteMethod() == null) {
                continue;
            }
            for (PropertyDescriptor source : Introspector.getBeanInfo(from.getClass()).getPropertyDescriptors()) {
                if (!source.getName().equals(target.getName()) || source.getReadMethod() == null) {
                    continue;
                }
                Object value = source.getReadMethod().invoke(from);
                Class type = target.getPropertyType();
                try {
                    if (value instanceof String && !type.isInstance(value)) {
                        String text = ((String) value).trim();
                        value = text.length() == 0 ? null
                                : type == Character.class ? Character.valueOf(text.charAt(0))
                                : Date.class.isAssignableFrom(type) ? EpbSharedObjects.getDateFormat().parse(text)
                                : type.getConstructor(String.class).newInstance(text);
                    }
                    target.getWriteMethod().invoke(to, value);
                } catch (Exception e) {
                    // not convertible: the property keeps its value
                }
            }
        }
    }

    private static PropertyDescriptor getPropertyDescriptor(Class beanClass, String propertyName) throws Exception {
        for (PropertyDescriptor propertyDescriptor : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
            if (propertyDescriptor.getName().equals(propertyName)) {
                return propertyDescriptor;
            }
        }
        throw new NoSuchFieldException(beanClass.getName() + "." + propertyName);
    }
}
