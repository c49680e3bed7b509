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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * M3U playlist parser
 *
 */
public class M3UParser {
	
	 public String[] downloadStationsList(File file, String url,UpdateScreen listener){
		
		 HttpURLConnection urlConnection = null;
			
			ArrayList<String>urlArr=new ArrayList<String>();
			String[] urlStr=null;
			
			try {

				URL url2 = new URL(url);
				
				urlConnection = (HttpURLConnection) url2.openConnection();
				// The read timeout is 30 seconds and the connect timeout 20 seconds.
				urlConnection.setReadTimeout(30000);
				
				urlConnection.setConnectTimeout(20000);
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();
				if(urlConnection==null){
					Log.w("M3UPARSER:","Cannot download M3U Station,"+",connection null");
					listener.removeProgressDialog();
					return null;				}
				
					BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				    StringBuilder sb = new StringBuilder();
				    String line;
				    while ((line = rd.readLine()) != null) {
				      sb.append(line + "\n");
				    }

					BufferedWriter out = new BufferedWriter(new FileWriter(file));
					out.write(sb.toString());
					out.close();
					
					String m3uString=sb.toString();
					if(m3uString.indexOf("http://")<0) return null;
					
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
				e.printStackTrace();
				listener.removeProgressDialog();
				return urlStr;
			}
			catch (ProtocolException e) {
				e.printStackTrace();
				listener.removeProgressDialog();
				return urlStr;
			}
			catch (SocketTimeoutException e) {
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
	/**
	 * Cut a playlist entry down to its link: the part before any #EXTINF tag,
	 * or the first link when several http links run together
	 * @return String filtered link
	 */
	public String  getFilteredLink(String str){
		
    	String filter=str;
    	String extinf="#EXTINF";
    	String prefix="http";
    	if(str.contains(extinf)){
			int index=str.indexOf(extinf);
			filter=str.substring(0, index);
		}else{
			int index=str.indexOf(prefix);
			String nextString=str.substring(index+1);
			if(nextString.contains(prefix)){
				filter=str.substring(0, index+1+nextString.indexOf(prefix));
			}
			
		}
		
    	return filter;
    }

}
