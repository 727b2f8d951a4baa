/*
 * Holds one hospital's display and contact details as strings, plus department contacts in a
 * LinkedHashMap that keeps entries in the order they were added. Identity rests on the name alone:
 * equals and hashCode read only name, so two objects with the same name match in sets and maps
 * whatever their other fields hold. It implements Serializable so an instance can be written whole
 * with Java serialization.
 */
package com.melveza.myER.util;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Hospital implements Serializable {

	private String name;
	private String address;
	private String mapImage;
	private String logoImage;
	private String launchIcon;
	private String inquickerLink;
	private String physicianLink;
	private String erWaitTimeLink;
	private String symptomCheckerLink;
	private String mainContact;
	/**
	 * A LinkedHashMap keeps insertion order and is itself serializable, so the map keeps its order
	 * when the hospital is serialized.
	 */
	private LinkedHashMap<String,String> departmentContacts;


	@Override
	public int hashCode() {		
		// Must agree with equals, and both use only name, so name has to be set before an instance
		// goes into a hash-based collection; a null name throws here.
		return name.hashCode();
	}

	@Override
	public boolean equals(Object hospitalObj) {
		// Any object that is not a Hospital, including null, gives false; for a Hospital the
		// result is whether the two names are equal.
		Boolean b = hospitalObj instanceof Hospital ? true : false;
		if(b)
		{
			Hospital h = (Hospital)hospitalObj;
			if(this.name.equals(h.name))
				b = true;
			else{
				b = false;
			}
		}
		return b;	

	}

	public void setHospitalName(String name)
	{
		this.name = name;
	}

	public String getHospitalName()
	{
		return name;
	}

	public void setHospitalAddress(String address)
	{
		this.address = address;
	}

	public String gethospital_address()
	{
		return address;
	}

	public void setMapImage(String image)
	{
		this.mapImage = image;
	}

	public String getMapImage()
	{
		return mapImage;
	}

	public void setLogoImage(String logo)
	{
		this.logoImage = logo;
	}

	public String getLogoImage()
	{
		return logoImage;
	}
	public void setLaunchIcon(String launch)
	{
		this.launchIcon = launch;
	}

	public String getLaunchIcon()
	{
		return launchIcon;
	}
	public void setErWaitTimeLink(String erWait)
	{
		this.erWaitTimeLink = erWait;
	}
	public String getErWaitTimeLink()
	{
		return erWaitTimeLink;
	}	
	public void setSymptomCheckerLink(String symptom)
	{
		this.symptomCheckerLink = symptom;
	}
	public String getSymptomCheckerLink()
	{
		return symptomCheckerLink;
	}
	public void setPhysicianLink(String link)
	{
		this.physicianLink = link;
	}
	public String getPhysicianLink()
	{
		return physicianLink;
	}
	public void setInquickerLink(String link)
	{
		this.inquickerLink = link;
	}
	public String getInquickerLink()
	{
		return inquickerLink;
	}

	public void setMainContact(String contact) {
		this.mainContact = contact;
	}
	public String getMainContact() {
		return mainContact;
	}

	public void setDepartmentContacts(LinkedHashMap<String,String> numbers)
	{
		this.departmentContacts = numbers;
	}
	public LinkedHashMap<String,String> getDepartmentContacts()
	{
		return departmentContacts;
	}

	@Override
	public String toString()
	{		
		StringBuffer sb = new StringBuffer();
		sb.append("Hospital Details \u2013 ");
		sb.append("Hospital Name:"+this.getHospitalName());
		sb.append(",");
		sb.append("HospitalAddress:"+this.gethospital_address());
		sb.append(", ");
		sb.append("map-image:"+this.getMapImage());
		sb.append(", ");
		sb.append("logo_image:"+this.getLogoImage());
		sb.append(", ");
		sb.append("Main number:"+this.getMainContact());
		sb.append(", ");
		sb.append("Department contacts:"+this.getDepartmentContacts());
		sb.append(", ");
		sb.append("Launch_icon:"+this.getLaunchIcon());
		sb.append(", ");
		sb.append("ed_clock_link:"+this.getErWaitTimeLink());
		sb.append(", ");
		sb.append("symptom_chek_link:"+this.getSymptomCheckerLink());
		sb.append(", ");
		sb.append("inquicker_link:"+this.getInquickerLink());
		sb.append(", ");			
		sb.append("physician link:"+this.getPhysicianLink());
		sb.append(".");
		
		return sb.toString();		
		
		
	}


}
