/*
 * Factory that gives chart code an IamChartAction for a chart bean and the current request; each
 * call returns a new BamChartAction, whatever data type the bean holds.
 */
package com.lanrator.amchart.factory;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.business.BamChartAction;
import com.lanrator.amchart.inter.IamChartAction;

import javax.servlet.http.HttpServletRequest;

public class FamChartHandler {
    public FamChartHandler() {
    }
    /**
    *DataType 4种 xml txt csv stream
    */
    public static IamChartAction getChartHandler(AmChartBean amBean,HttpServletRequest request){
        return new BamChartAction(amBean,request);
    }

}
