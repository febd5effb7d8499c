/*
 * A beans-binding converter that hands each forward conversion to a PostQueryEngine. The engine
 * holds entity, key and result property names plus optional extra equality pairs. convertForward
 * first calls the overridable hook, letting a subclass refresh the engine's extra names and
 * values, then runs the look-up in a short-lived EntityManager. Conversion works in one direction
 * only; convertReverse throws.
 */
package com.solrolin.epbpqr.converter;

import com.solrolin.epbtls.EpbApplicationUtility;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.jdesktop.beansbinding.Converter;

/**
 * Turns an id into a name by a JPA look-up: resultProperty of the entity whose keyProperty equals the id (and whose
 * additional where properties equal their values, set by the refreshAdditionalWhereClauseColumnPairs hook before
 * each look-up). An empty id or no match gives "".
 */
public class PostQueryConverter extends Converter<Object, Object> {

    private final PostQueryEngine postQueryEngine;

    public PostQueryConverter(String entityName, String keyPropertyName, String resultPropertyName) {
        this.postQueryEngine = new PostQueryEngine(entityName, keyPropertyName, resultPropertyName);
    }

    /**
     * Hook: set the additional where pairs of the engine for the next look-up.
     */
    public void refreshAdditionalWhereClauseColumnPairs() {
    }

    public PostQueryEngine getPostQueryEngine() {
        return postQueryEngine;
    }

    @Override
    public Object convertForward(Object value) {
        // The hook runs before the query, so pairs set in it apply to this look-up.
        refreshAdditionalWhereClauseColumnPairs();
        return postQueryEngine.query(value);
    }

    @Override
    public Object convertReverse(Object value) {
        // Any binding that writes back through this converter fails with this exception.
        throw new UnsupportedOperationException("A looked-up name does not convert back to its id");
    }

    public static class PostQueryEngine {

        private final String entityName;
        private final String keyPropertyName;
        private final String resultPropertyName;
        /**
         * Names and values pair up by index, so values needs at least as many entries as names.
         */
        private String[] additionalWhereClauseColumnNames;
        private Object[] additionalWhereClauseColumnValues;

        PostQueryEngine(String entityName, String keyPropertyName, String resultPropertyName) {
            this.entityName = entityName;
            this.keyPropertyName = keyPropertyName;
            this.resultPropertyName = resultPropertyName;
        }

        public void setAdditionalWhereClauseColumnNames(String[] additionalWhereClauseColumnNames) {
            this.additionalWhereClauseColumnNames = additionalWhereClauseColumnNames;
        }

        public void setAdditionalWhereClauseColumnValues(Object[] additionalWhereClauseColumnValues) {
            this.additionalWhereClauseColumnValues = additionalWhereClauseColumnValues;
        }

        String query(Object key) {
            // A null, empty or blank key skips the database and yields an empty string.
            if (key == null || key.toString().trim().length() == 0) {
                return "";
            }
            // With no names set, the key alone filters.
            String[] names = additionalWhereClauseColumnNames == null ? new String[0] : additionalWhereClauseColumnNames;
            // For EpCountry_Name this is SELECT e.name FROM EpCountry e WHERE e.countryId = :key.
            // One extra name orgId appends AND e.orgId = :value0. Property names become query
            // text, while values are bound.
            String jpql = "SELECT e." + resultPropertyName + " FROM " + entityName + " e WHERE e." + keyPropertyName + " = :key";
            for (int i = 0; i < names.length; i++) {
                jpql += " AND e." + names[i] + " = :value" + i;
            }
            // Each look-up opens one EntityManager, which is closed in finally even when the query
            // fails.
            EntityManager entityManager = EpbApplicationUtility.getEntityManagerFactory().createEntityManager();
            try {
                // The key is bound as its trimmed string, so " US " matches countryId US.
                Query query = entityManager.createQuery(jpql).setParameter("key", key.toString().trim());
                for (int i = 0; i < names.length; i++) {
                    query.setParameter("value" + i, additionalWhereClauseColumnValues[i]);
                }
                List result = query.getResultList();
                // Only the first row counts; no row, or a null value, yields an empty string.
                return result.isEmpty() || result.get(0) == null ? "" : result.get(0).toString();
            } finally {
                entityManager.close();
            }
        }
    }
}
