package com.melveza.myER.util;

import android.util.Log;

import java.util.LinkedHashMap;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * SAX handler that builds a HospitalGroup: each HOSPITAL start tag begins a new Hospital, and
 * child end tags fill it from the text seen since the last start tag.
 */
public class HospitalDocumentHandler extends HandlerBase{
	
	private HospitalGroup hospitalGroup  = new HospitalGroup();
	private Hospital tempHospital = null;
	private String currentElement=null;
	String hospitalName;
	
	
	public HospitalGroup getHospitalGroup(){
		return hospitalGroup;
	}
	
	public void startElement(String name, AttributeList attributes){
		currentElement="";
		if(name.equalsIgnoreCase("HOSPITAL")){
			tempHospital = new Hospital();
		}
	 
	}
	
	public void endElement (String qName){
		if(qName.equalsIgnoreCase("Hospital")){
			// Hospitals are keyed by name, so a later one with the same name replaces the earlier
			// one. Hashtable rejects a null key, so each hospital needs a hospital_name.
			hospitalGroup.addHospital(tempHospital.getHospitalName(), tempHospital);
		 
		}else if(qName.equalsIgnoreCase("hospital_name")){
			hospitalName = currentElement;
			tempHospital.setHospitalName(currentElement);
		}else if(qName.equalsIgnoreCase("hospital_address")){
			tempHospital.setHospitalAddress(currentElement);
		}else if(qName.equalsIgnoreCase("map_image")){
			tempHospital.setMapImage(currentElement);
		}else if(qName.equalsIgnoreCase("logo_image")){
			tempHospital.setLogoImage(currentElement);
		}else if(qName.equalsIgnoreCase("launch_icon")){
			tempHospital.setLaunchIcon(currentElement);
		}else if(qName.equalsIgnoreCase("ed_clock_link")){
			tempHospital.setErWaitTimeLink(currentElement);
		}else if(qName.equalsIgnoreCase("symptom_check_link")){
			tempHospital.setSymptomCheckerLink(currentElement);
		}else if(qName.equalsIgnoreCase("physician_link")){
			tempHospital.setPhysicianLink(currentElement);
		}else if(qName.equalsIgnoreCase("inquicker_link")){
			tempHospital.setInquickerLink(currentElement);
		}else if(qName.equalsIgnoreCase("department_phone")){
			LinkedHashMap<String, String> dept = new LinkedHashMap<String, String>();
			
		
			// Entries are "name_phone" joined by ";;". For example "ER_1;;Lab_2" gives {ER=1,
			// Lab=2} in that order. An entry without "_" throws.
			String[] temp = currentElement.split(";;");
			for(int i=0;i< temp.length;i++)
			for(int j=0;j<2;j++)
				{
				 String[] tempDept = temp[i].split("_");
				 dept.put(tempDept[0], tempDept[1]);
				}
			tempHospital.setDepartmentContacts(dept);
			
		}else if(qName.equalsIgnoreCase("main_phone")){
			tempHospital.setMainContact(currentElement);
		}else{
			Log.i("In Else", "No value matchs found");
		}
	}
	
	public void characters(char[] ch, int start, int length){
		// A parser may deliver one text node in several calls, so the pieces are joined until the
		// next start tag clears them.
		currentElement+= new String(ch,start,length);
	}
}
