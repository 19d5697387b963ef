/*
 * Contract for writing a chart's data in one of four forms, each returning a string and allowed to
 * throw IOException.
 */
package com.lanrator.amchart.inter;

import java.io.IOException;

public interface IamChartAction {
    public String writeDataFileAsXML()throws IOException;
    public String writeDataFileAsTXT()throws IOException;
    public String writeDataFileAsCSV()throws IOException;
    public String writeDataFileAsStream()throws IOException;
}
