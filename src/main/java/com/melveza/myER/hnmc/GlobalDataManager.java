/*
 * Holds data shared by all screens for the life of the process: the hospital group and the feature
 * texts and images parsed from two raw XML resources, fixed "My Data" menu titles and image names,
 * and a disclaimer flag. onCreate loads everything through initilizeAllData, and the getters for
 * the group, features and images parse again when their field is null. Parse errors are only
 * logged, so each parse returns whatever its handler gathered.
 */
package com.melveza.myER.hnmc;

import android.app.Application;
import android.util.Log;

import com.melveza.myER.util.HospitalDocumentHandler;
import com.melveza.myER.util.HospitalFeatureDocumentHandler;
import com.melveza.myER.util.HospitalFeatures;
import com.melveza.myER.util.HospitalGroup;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class GlobalDataManager extends Application 
{
	/**
	 * myDataImages and myDataFeatures are static, so they belong to the class, not to the
	 * application object.
	 */
	public static String[] myDataImages;
	private  HospitalGroup hospitalGroup = null;
	private  String[] images;
	private String[] features;
	private boolean disclaimerMsgStatus;
	private static String[] myDataFeatures;
	SAXParserFactory saxParserFactory;
    /**
     * Created by parseHospitalXml and reused by parseHospitalFeatureXml.
     */
    SAXParser saxParser;
    HospitalDocumentHandler handler;
    HospitalFeatureDocumentHandler handlerHospitalFeatures;
    InputStream inputStream;
    InputStream inputStreamForHospitalFeature;
    String hospitalName = "";
    private HospitalFeatures hospitalFeatures;
	/**
	 * If the group is still null, reloads all data and returns the fresh group.
	 */
	public HospitalGroup getGlobalHospitalGroup()
	{
		HospitalGroup tempHospitalGroup=hospitalGroup;
		if(hospitalGroup==null)
		{
			initilizeAllData();
			tempHospitalGroup=hospitalGroup;
		}
		return tempHospitalGroup;
	}
	public void setGlobalHospitalGroup(HospitalGroup h)
	{
			hospitalGroup = h;
	}
	
	public String[] getGlobalHospitalFeatures()
	{
		String temp[];
		// When features is null the text is parsed anew on each call and returned without being
		// stored in features.
		if(features!=null)
		{
		    temp = this.features;
		}
		else
		{
			hospitalFeatures = parseHospitalFeatureXml();
			temp = hospitalFeatures.getHospitalFeatureText();
		}
		return temp;
	}
	public void setGlobalHospitalFeatures(String[] s)
	{
		// Copies element by element into the existing array, so features must already hold at
		// least s.length entries.
		for(int i=0; i<s.length; i++)
		{
			features[i]=s[i];
		}
		
	}
	
	public String[] getGlobalHospitalFeatureImages()
	{
		String temp[];
		if(images!=null)
		{
		    temp = this.images;
		}
		else
		{
			hospitalFeatures = parseHospitalFeatureXml();
			temp = hospitalFeatures.getHospitalFeatureImage();
		}
		return temp;
	}
	
	public void setGlobalHospitalFeatureImages(String[] images)
	{
		// Same element copy as for features: this.images must exist and be at least as long as the
		// argument.
		for(int j=0; j<images.length; j++)
			this.images[j] = images[j];
	}

	public void setGlobalMyDataFeatures(String images[])
	{
		myDataFeatures = images;
	}	
	public String[] getGlobalMyDataFeatures()
	{
		return myDataFeatures;
	}
	
	public void setGlobalDiscalaimerStatus(boolean status)
	{
		disclaimerMsgStatus = status;
	}	
	public boolean getGlobalDiscalaimerStatus()
	{
		return disclaimerMsgStatus ;
	}
	public void setGlobalMyDataFeatureImages(String images[])
	{
		myDataImages = images;
	}	
	public String[] getGlobalMyDataImages()
	{
		return myDataImages;
	}
	public void onCreate()
	{
		initilizeAllData();
	}
	
	public void initilizeAllData()
	{
		// Hospital data and features come from the raw XML resources,
		// the "My Data" image names and menu titles are fixed here
		hospitalGroup = parseHospitalXml();
		// Must follow parseHospitalXml, whose saxParser this parse reuses.
		hospitalFeatures = parseHospitalFeatureXml();
		features = hospitalFeatures.getHospitalFeatureText();
		images = hospitalFeatures.getHospitalFeatureImage();
		// Image names and menu titles line up by index: entry 0 of each is the emergency contacts
		// item.
		String imgs[] = {"emergencycontacts","importantcontacts","physiciancontacts","medications","insurancenumbers","allergies","my_medical_history","family_medical_history"};
		setGlobalMyDataFeatureImages(imgs);
		String menu []={"Emergency Contacts","Important Contacts","Physician Contacts","Medicines","Insurance Numbers","Allergies","My Medical History","Family Medical History"};
		setGlobalMyDataFeatures(menu);
	}
	
	private  HospitalGroup parseHospitalXml() 
	{		
		try
		{
			inputStream = getResources().openRawResource(R.raw.hospitals);
	        handler = new HospitalDocumentHandler();
	        // A fresh factory and parser on each call; the parser stays in the field for the
	        // feature parse.
	        saxParserFactory = SAXParserFactory.newInstance();
	        saxParser = saxParserFactory.newSAXParser();
	        saxParser.parse(inputStream, handler);
		}
		catch(SAXException s)
		{
			Log.d("Exception","SAXException");
		}
		catch(ParserConfigurationException p)
		{
			Log.d("Exception","ParserConfigurationException ");
		}
		catch(IOException e)
		{
			Log.d("Exception","IOException");
		}
		catch(Throwable t)
		{
			// any other failure is ignored
		}
		finally
		{
			// Closes the stream whether or not parsing succeeded; a failing close is ignored.
			try { if(inputStream!=null) inputStream.close(); } catch(IOException e) {}
		}
        // Returns the handler's group even after a logged error, holding whatever was collected
        // before it.
        return handler.getHospitalGroup();
        
	}

	private  HospitalFeatures parseHospitalFeatureXml() 
	{		
		try
		{
			inputStreamForHospitalFeature = getResources().openRawResource(R.raw.hospital_features);
			handlerHospitalFeatures = new HospitalFeatureDocumentHandler();
	        saxParser.parse(inputStreamForHospitalFeature, handlerHospitalFeatures);
	       
		}
		catch(SAXException s)
		{
			Log.d("Exception","SAXException");
		}
		
		catch(IOException e)
		{
			Log.d("Exception","IOException");
		}
		catch(Throwable t)
		{
			// any other failure is ignored
		}
		finally
		{
			try { if(inputStreamForHospitalFeature!=null) inputStreamForHospitalFeature.close(); } catch(IOException e) {}
		}
        return handlerHospitalFeatures.getHospitalFeatures();
        
	}
	
	
	
	public void onTerminate()
	{
		super.onTerminate();

	}
	
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	

}
