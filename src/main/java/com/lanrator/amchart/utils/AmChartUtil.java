/*
 * Turns a chart bean into the string a page needs. It gets an action object from FamChartHandler
 * and calls the write method that matches the bean's data type.
 */
package com.lanrator.amchart.utils;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.factory.FamChartHandler;
import com.lanrator.amchart.inter.IamChartAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public class AmChartUtil {
    /**
     * Passed to the chart handler; the no-argument constructor leaves it null.
     */
    HttpServletRequest request = null;
    public AmChartUtil() {
    }

    public AmChartUtil(HttpServletRequest request){
        this.request = request;
    }

    public static void main(String[] args) {
        new AmChartUtil();
    }

    public String createChart(AmChartBean amBean){
        String dataFile = "";
        IamChartAction amChartAction = FamChartHandler.getChartHandler(amBean,request);
        try {
            // The data type is matched after lowercasing. Example: type XML with a returned name
            // r.xml gives /cash_data/r.xml. Stream returns the written string without the
            // directory, and an unrecognized type returns an empty string.
            if(amBean.getDataType().toLowerCase().equals(Base.XML_FILE)){
                dataFile =dataFile+Base.CASH_DIR+"/"+amChartAction.writeDataFileAsXML();
            }else if(amBean.getDataType().toLowerCase().equals(Base.TXT_FILE)){
                dataFile =dataFile+Base.CASH_DIR+"/"+amChartAction.writeDataFileAsTXT();
            }else if(amBean.getDataType().toLowerCase().equals(Base.CSV_FILE)){
                dataFile =dataFile+Base.CASH_DIR+"/"+amChartAction.writeDataFileAsCSV();
            }else if(amBean.getDataType().toLowerCase().equals(Base.STREAM)){
                dataFile =dataFile+amChartAction.writeDataFileAsStream();
            }
            System.out.println(dataFile);
        } catch (IOException ex) {
            // dataFile is assigned only after the write returns, so an IOException leaves the
            // empty string to be returned.
            ex.printStackTrace();
        }
        return dataFile;
    }
}
