/*
 * Declares a play-info request that is configured with PlayParams and a callback, can be
 * cancelled, and reports an IDLE, RUNNING or FINISHED state along with the list of
 * PlayInfoResponse objects it holds.
 */
package com.youku.playerservice.axp.axpinterface;

import app.player.dispatch.play.PlayParams;

import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.List;

public abstract interface IPlayInfoRequest
{
  public abstract void cancel();
  
  public abstract PlayParams getPlayParams();
  
  public abstract List<PlayInfoResponse> getPlayInfoResponses();
  
  public abstract State getState();
  
  public abstract void setCallback(PlayInfoCallback paramPlayInfoCallback);
  
  public abstract void setPlayParams(PlayParams paramPlayParams);
  
  public static enum State
  {
    IDLE,  RUNNING,  FINISHED;
    
    private State() {}
  }
  
  public static abstract interface PlayInfoCallback
  {
    /**
     * Gets the request's PlayParams together with the loaded responses, so a caller can match
     * results to the request that produced them.
     */
    public abstract void onPlayInfoLoaded(PlayParams paramPlayParams, List<PlayInfoResponse> paramList);
  }
}
