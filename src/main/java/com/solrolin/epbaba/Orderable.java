package com.solrolin.epbaba;

/**
 * Gives the master and detail bases (and so every app subclass) the one sort direction type, named Ordering.
 */
public interface Orderable {

    enum Ordering {
        ASC, DESC
    }
}
