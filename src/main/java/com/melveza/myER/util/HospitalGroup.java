/*
 * Serializable map of Hospital objects keyed by name, filled through addHospital and read back
 * either by key or as an array of names.
 */
package com.melveza.myER.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HospitalGroup implements Serializable {
	Hashtable<String, Hospital> hospitals = new Hashtable<String,Hospital>();
	
	public void addHospital(String key, Hospital h){
		hospitals.put(key, h);
	}
	
	public int getNumberOfHospital() {
		return hospitals.size();
	}

	/**
	 * Joins the keys with commas and splits them again, so a name containing a comma comes back as
	 * several entries; order follows the Hashtable, and an empty group yields one empty string.
	 */
	public String[] getNamesOfHospitals(){
		Vector<String> v = new Vector<String>(hospitals.keySet());
		String key="";
		for (Enumeration<String> e = v.elements() ; e.hasMoreElements() ;) 
		     key += e.nextElement() + ",";
		return key.split(",");
	}
	
	public Hospital getHospitalByKey(String key){
		return hospitals.get(key);
	}
	
	
}
