/*
 * Builds an HTML heading for a question: a type label in an 18px font, followed by a five-star
 * difficulty rating.
 */
package com.braravik.base.util;

public class PdfUtil {

	public static String getLabel(int type,int difficultFactor){
	    String label=null;
        // Only types 1 and 2 produce a label; any other type returns null.
        if(type==1||type==2){//简答题/选择题
            label="<p><span style=\";font-family:宋体;font-size:18px;\">";
            if(type==1){
                label+="简答题：\t";
            }else{
                label+="选择题：\t";
            }
            // Factor n colours n stars orange and pads with hollow stars to five; other factors
            // add no stars.
            if(difficultFactor==1){
                label+="<font color=\"#ffae00\">★</font>☆☆☆☆</span></p>";
            }else if(difficultFactor==2){
                label+="<font color=\"#ffae00\">★★</font>☆☆☆</span></p>";
            }else if(difficultFactor==3){
                label+="<font color=\"#ffae00\">★★★</font>☆☆</span></p>";
            }else if(difficultFactor==4){
                label+="<font color=\"#ffae00\">★★★★</font>☆</span></p>";
            }else if(difficultFactor==5){
                label+="<font color=\"#ffae00\">★★★★★</font></span></p>";
            }
        }

		return label;
	}
	
}
