/*
 * Checks the SQL building blocks under the master windows' query without opening any window:
 * EpbApplicationUtility.getAssembledSql, STATE.getSearchClause, and the choice between online and
 * offline data models made from a system property. The session ids are set once before any test.
 */
package com.solrolin.epbaba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrolin.app.state.ui.STATE;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the master windows' query rests on: the assembled SQL, the search clause, the online setting.
 */
public class MasterRulesTest {

    @BeforeAll
    static void session() {
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
    }

    @Test
    void assembledSqlSkipsEmptyOptionalConditionsAndKeepsMandatoryOnes() {
        // Conditions pair by index. STATE_ID has an empty value and is optional, so it is dropped;
        // the NAME value has its quote doubled; ORG_ID is flagged mandatory, so it stays as = ''
        // although empty.
        String sql = EpbApplicationUtility.getAssembledSql("EP_STATE", new String[]{"STATE_ID", "NAME"},
                new String[]{"1", "UPPER(STATE_ID)", "UPPER(NAME)", "ORG_ID"}, new String[]{"=", "=", "=", "="},
                new Object[]{"1", "", "O'NEIL", ""}, new boolean[]{false, false, false, true}, null, new String[0], new boolean[0]);
        assertEquals("SELECT STATE_ID, NAME FROM EP_STATE WHERE 1 = '1' AND UPPER(NAME) = 'O''NEIL' AND ORG_ID = ''", sql);
    }

    @Test
    void searchClauseMatchesEveryTextColumnWithWildCards() {
        STATE state = new STATE();
        // An empty search text yields an empty clause.
        assertEquals("", state.getSearchClause(true, true));
        state.searchTextField.setText("new  york");
        // The double space collapses to a single % between the words, and the two true flags add
        // the leading and trailing %; only text columns are searched.
        String clause = state.getSearchClause(true, true);
        assertTrue(clause.contains("UPPER(STATE_ID) LIKE '%NEW%YORK%'") && clause.contains(" OR UPPER(NAME) LIKE '%NEW%YORK%'"), clause);
        assertFalse(clause.contains("REC_KEY") || clause.contains("CREATE_DATE"), clause);
        state.searchTextField.setText("o'k x");
        // With both flags off no % is added, the space stays and the quote is doubled.
        assertTrue(state.getSearchClause(false, false).contains("UPPER(COUNTRY_ID) LIKE 'O''K X'"));
    }

    @Test
    void onlineSettingGivesTheGridTheOnlineModel() {
        // The property is cleared in finally, so the last check sees the default offline model.
        System.setProperty("epb.online.query", "true");
        try {
            assertFalse(((EpbTableModel) new STATE().epStateTable.getModel()).getDataModel().isOffline());
        } finally {
            System.clearProperty("epb.online.query");
        }
        assertTrue(((EpbTableModel) new STATE().epStateTable.getModel()).getDataModel().isOffline());
    }
}
