package com.lorremex.radio.parser;

import android.util.Log;

import com.lorremex.radio.interfaces.UpdateScreen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ASXParser {
public String[] downloadStationsList(File file, String url,UpdateScreen listener){
		
		HttpURLConnection urlConnection = null;
		
		ArrayList<String>urlArr=new ArrayList<String>();
		String[] urlStr=null;
		
		try {

			URL url2 = new URL(url);
			
			urlConnection = (HttpURLConnection) url2.openConnection();
			urlConnection.setRequestMethod("GET");
			// The read timeout is 30 seconds and the connect timeout 20 seconds. Either expiry
			// arrives as an IOException.
			urlConnection.setReadTimeout(30000);
			
			urlConnection.setConnectTimeout(20000);			
			urlConnection.connect();
			if(urlConnection==null){
				Log.w("PLSPARSER:","Cannot download ASXParser,"+",connection null");
				listener.removeProgressDialog();
				return null;
			}
			
				BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			    StringBuilder sb = new StringBuilder();
			    String line;
			    while ((line = rd.readLine()) != null) {
			      sb.append(line + "\n");
			    }

				BufferedWriter out = new BufferedWriter(new FileWriter(file));
				out.write(sb.toString());
				out.close();
			
				// collect every token that contains an http:// link
				StringTokenizer st1 = new StringTokenizer(sb.toString(), "\"<>#[]()*%$@!+~\n");	
				
					while (st1.hasMoreTokens()) {
						String str=st1.nextToken();
						if(str.indexOf("http://")>=0){
							String s=str.substring(str.indexOf("http://"));
							urlArr.add(s);
						}
						
					}
					urlStr=new String[urlArr.size()];					
					urlArr.toArray(urlStr);
					return urlStr;

		}
		catch (MalformedURLException e) {
			// urlStr is assigned only after parsing finishes, so every catch branch returns null.
			e.printStackTrace();
			listener.removeProgressDialog();
			return urlStr;
		}
		catch (ProtocolException e) {
			e.printStackTrace();
			listener.removeProgressDialog();
			return urlStr;
		}
		catch (IOException e) {
			e.printStackTrace();
			listener.removeProgressDialog();
		
			return urlStr;	
		}
		catch (Exception e) {
			e.printStackTrace();
			listener.removeProgressDialog();
			return urlStr;
		}
		finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
			listener.removeProgressDialog();

		}
		
	}
}
