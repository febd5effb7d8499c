/*
 * Maps each SupportedPostQuery constant to the entity, key property and result property that a
 * PostQueryConverter looks up.
 */
package com.solrolin.epbpqr.util;

import com.solrolin.epbpqr.converter.PostQueryConverter;

/**
 * Ready-made id-to-name converters: each SupportedPostQuery names the entity and the property it shows.
 */
public class PostQueryFactory {

    public enum SupportedPostQuery {
        EpPack_PackName("EpPack", "packId", "packName"),
        Epbmas_Name("Epbmas", "epbId", "name"),
        EpState_Name("EpState", "stateId", "name"),
        EpCountry_Name("EpCountry", "countryId", "name");

        private final String entityName;
        private final String keyPropertyName;
        private final String resultPropertyName;

        SupportedPostQuery(String entityName, String keyPropertyName, String resultPropertyName) {
            this.entityName = entityName;
            this.keyPropertyName = keyPropertyName;
            this.resultPropertyName = resultPropertyName;
        }
    }

    /**
     * Each call builds a new converter with its own engine, so extra where pairs set on one
     * converter never reach another.
     */
    public static PostQueryConverter createPostQueryConverter(SupportedPostQuery supportedPostQuery) {
        return new PostQueryConverter(supportedPostQuery.entityName, supportedPostQuery.keyPropertyName, supportedPostQuery.resultPropertyName);
    }
}
