/*
 * Checked exception for rejected chart data sets, offering the four standard Exception
 * constructors that pass a message, a cause or both to the superclass.
 */
package com.lanrator.amchart.exception;

public class IllegalDataSetException extends Exception{
         public IllegalDataSetException() {
         }

         public IllegalDataSetException(String msg) {
             super(msg);
         }

         public IllegalDataSetException(Throwable cause) {
             super(cause);
         }

         public IllegalDataSetException(String msg, Throwable cause){
             super(msg,cause);
         }
}
