/*
 * Measures wall-clock time from start() and reports it split into hours, minutes, seconds and
 * tenths, each recomputed from System.currentTimeMillis on every call.
 */
package com.android.viewerlib.helper;

public class Stopwatch {
	  private long startTime = 0;
	  private boolean running = false;
	  private long pausedTime=0;
	  public void start() 
	  {
	    this.startTime = System.currentTimeMillis();
	    this.running = true; 
	  }
	  
	  public void stop() 
	  {	  
	    this.running = false; 
	  }

	  // elaspsed time in 10th of seconds 
	  public long getTenths() 
	  {
	    // After stop() every getter returns 0, so no elapsed time survives stopping.
	    if(running)
	    	return ((System.currentTimeMillis() - startTime) / 100) % 10;
	    else
	    	return 0;
	  }
	  // elaspsed time in seconds 
	  public long getSeconds() 
	  {
	    // The modulo keeps each field within its unit, e.g. 125400 ms gives 5 seconds and 4
	    // tenths.
	    if(running)
	    	return ((System.currentTimeMillis() - startTime) / 1000) % 60;
	    else
	    	return 0;
	  }
	  // elaspsed time in minutes 
	  public long getMinutes() 
	  {
	    if(running)
	    	return (((System.currentTimeMillis() - startTime) / 1000) / 60) % 60;
	    else
	    	return 0 ;
	  }
	  // elaspsed time in hours 
	  public long getHours() 
	  {
	    // Hours are never wrapped.
	    if(running)
	    	return (((System.currentTimeMillis() - startTime) / 1000) / 60) / 60;
	    else
	    	return 0;
	  }
	  // this is only a string formatting method 
	  @Override
	  public String toString() 
	  {
		  // Fields are not zero-padded, e.g. 0:2:5.4.
		  return getHours() + ":" + getMinutes() + ":" + getSeconds() + "." + getTenths();
		  
	  }
	
}
