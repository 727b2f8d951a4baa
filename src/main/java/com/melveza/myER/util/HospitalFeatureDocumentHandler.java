/*
 * SAX handler that fills one HospitalFeatures object from a HOSPITAL_FEATURES element. Each start
 * tag clears the text buffer, characters appends to it, and the FEATURES and IMAGES end tags split
 * that text on commas into the feature text and image arrays.
 */
package com.melveza.myER.util;

import android.util.Log;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

public class HospitalFeatureDocumentHandler extends HandlerBase{
	
	private HospitalFeatures tempHospitalFeature = null;
	private String currentElement=null;
	
	
	public HospitalFeatures getHospitalFeatures(){
		return tempHospitalFeature;
	}
	
	public void startElement(String name, AttributeList attributes){
		currentElement="";
		if(name.equalsIgnoreCase("HOSPITAL_FEATURES")){
			tempHospitalFeature = new HospitalFeatures();
		}
	 
	}
	
	/**
	 * A FEATURES or IMAGES end tag needs a HOSPITAL_FEATURES start tag before it, otherwise
	 * tempHospitalFeature is still null; a text of "a,b" becomes {"a","b"}.
	 */
	public void endElement (String qName){
		if(qName.equalsIgnoreCase("FEATURES")){
			tempHospitalFeature.setHospitalFeatureText(currentElement.split(","));
		 
		}else if(qName.equalsIgnoreCase("IMAGES")){
			tempHospitalFeature.setHospitalFeatureImage(currentElement.split(","));
		}else {
			Log.i("In Else", "No value matchs found");
		}
	}
	
	public void characters(char[] ch, int start, int length){
		// Text may come in several pieces; they are joined until the next start tag.
		currentElement+= new String(ch,start,length);
	}
}
