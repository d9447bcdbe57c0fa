/*
 * Pauses the song service's player when a call starts ringing and restarts it once the phone is
 * idle again, unless the user had already paused it.
 */
package com.obsatra.yutube.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obsatra.yutube.object.Functions;
import com.obsatra.yutube.object.PlayerConstants;

public class IncommingCallReceiver extends BroadcastReceiver {
	Context context;
	/**
	 * Set only in the ringing branch and read in the idle branch, so it stays false until a
	 * ringing state has been handled.
	 */
	boolean isServiceRunning;
	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			// The phone-state broadcast carries the call state as a string extra; if it is absent,
			// the equals calls throw and the empty catch ends handling.
			String state = intent.getStringExtra("state");

			Log.e("callerstate", state+"-------"+TelephonyManager.EXTRA_STATE_RINGING+"-----"+TelephonyManager.EXTRA_STATE_OFFHOOK+"--------"+TelephonyManager.EXTRA_STATE_IDLE);

			if(state.equals( TelephonyManager.EXTRA_STATE_RINGING)) {
				isServiceRunning = Functions.isServiceRunning(SongService.class.getName(), context);			
				if(isServiceRunning){
					// mp is SongService's static player, which the notification receiver also
					// drives.
					if(SongService.mp.isPlaying()){
						SongService.mp.pause();}


				}

			}
			if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) 
			{
				//call answered or dialing



			}
			if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)) { 
				//Not in call and not ringing

				if( isServiceRunning && !PlayerConstants.SONG_PAUSED){

					SongService.mp.start();
				}


			}

		} catch(NullPointerException e){ } 
	}


}
