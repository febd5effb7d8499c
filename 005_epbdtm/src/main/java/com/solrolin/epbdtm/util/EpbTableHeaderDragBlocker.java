/*
 * Stops users from dragging a table column into or out of position 0, and turns a click on the
 * header of column 0 into a dialog for choosing frozen columns. blockFirstColumnDragging creates
 * an instance that registers itself on the table's column model and header, so those listener
 * lists keep it alive. During a drag, columnMoved records each step's from and to indices.
 * mousePressed clears the record, and mouseReleased compares the first from index with the last to
 * index to decide whether to move the column back.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

public class EpbTableHeaderDragBlocker extends MouseAdapter implements TableColumnModelListener{
    
    private final JTable table;
    
    /**
     * Nothing is returned; the new instance is reachable only through the listeners it adds.
     */
    public static final void blockFirstColumnDragging(JTable table){
        try{
            new EpbTableHeaderDragBlocker(table);
        }catch(Throwable throwable){
            Logger.getLogger(EpbTableHeaderDragBlocker.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    @Override
    public void columnAdded(TableColumnModelEvent e){
    }
    @Override
    public void columnRemoved(TableColumnModelEvent e){
    }
    
    /**
     * Swing fires one event per position step while a header is dragged, plus events with equal
     * indices; only real moves are recorded, in order.
     */
    @Override
    public void columnMoved(TableColumnModelEvent e){
        try{
            if(e.getFromIndex()==e.getToIndex()){
            }else{
                cachedFromIndices.add(new Integer(e.getFromIndex()));
                cachedToIndices.add(new Integer(e.getToIndex()));
            }
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    @Override
    public void columnMarginChanged(ChangeEvent e){
    }
    @Override
    public void columnSelectionChanged(ListSelectionEvent e){
    }
    
    /**
     * A drag whose net effect moves column 0 away or brings another column to 0 is undone.
     * Example: dragging column 2 to the front records 2→1 and 1→0; the first from index is 2 and
     * the last to index is 0, so the column now at 0 moves back to 2. Empty or mismatched lists,
     * or a drag ending where it began, change nothing.
     */
    @Override
    public void mouseReleased(MouseEvent e){
        try{
            if(cachedFromIndices.size()==0||cachedToIndices.size()==0||cachedFromIndices.size()!=cachedToIndices.size()){
            }else if(cachedFromIndices.get(0).equals(cachedToIndices.get(cachedToIndices.size()-1))){
            }else if(cachedFromIndices.get(0).compareTo(new Integer("0"))==0||cachedToIndices.get(cachedToIndices.size()-1).compareTo(new Integer("0"))==0){
                JOptionPane.showMessageDialog(null, "Can not switch with row-number-column", "Note", JOptionPane.INFORMATION_MESSAGE);
                table.getColumnModel().moveColumn(cachedToIndices.get(cachedToIndices.size()-1), cachedFromIndices.get(0));
            }
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Each press starts a fresh drag record, so steps from an earlier drag never affect this
     * release.
     */
    @Override
    public void mousePressed(MouseEvent e){
        try{
            cachedFromIndices.clear();
            cachedToIndices.clear();
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Only a click on header column 0 of an EpbTableModel table opens the dialog, and only when
     * the model is not editable and already has metadata from a query.
     */
    @Override
    public void mouseClicked(MouseEvent e){
        try{
            // The cast holds because the constructor adds this listener only to the table header.
            JTableHeader header = (JTableHeader)e.getSource();
            int clickedColumn = header.columnAtPoint(e.getPoint());
            
            if(clickedColumn!=0){
                return;
            }
            if(!(table.getModel() instanceof EpbTableModel)){
                return;
            }
            EpbTableModel epbTableModel = (EpbTableModel)table.getModel();
            if(epbTableModel.isCellEditable()){
                JOptionPane.showMessageDialog(null, "Can not freeze columns when the table is editable", "Note", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            if(epbTableModel.getDataModel().getMetaData()==null){
                JOptionPane.showMessageDialog(null, "No meta data for the table, please make a query first", "Note", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            FreezingColumnsSelectionDialog freezingColumnsSelectionDialog = new FreezingColumnsSelectionDialog(epbTableModel);
            freezingColumnsSelectionDialog.setLocationRelativeTo(null);
            freezingColumnsSelectionDialog.setVisible(true);
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Parallel lists where entry i of both is one move step; columnMoved adds to both, so they
     * stay equal in length.
     */
    private List<Integer> cachedFromIndices = new ArrayList<Integer>();
    private List<Integer> cachedToIndices = new ArrayList<Integer>();
    
    /**
     * The table is stored before registration, and registration failures are logged and shown
     * rather than thrown.
     */
    private EpbTableHeaderDragBlocker(JTable table){
        this.table = table;
        try{
            this.table.getColumnModel().addColumnModelListener(this);
            this.table.getTableHeader().addMouseListener(this);
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
}
