package com.norrito.esb.cib.jcp;

import java.util.Date;

/**
 * This class is used to enque a message or object that needs to be deque later, together with the date it was
 * enqueued and an optional key object.
 */
public class JcpEnqObj {

  private Object enqObj = null;
  private Date enqueDate = null;
  /**
   * The constructor does not set this, so it stays null until setKeyObj is called.
   */
  private Object keyObj = null;

  /**
   * Constructor initializes the variables.
   *
   * @param enqObj object to be enqueued
   * @param enqueDate date the object was queued
   */
  public JcpEnqObj(Object enqObj, Date enqueDate) {
    this.enqObj = enqObj;
    this.enqueDate = enqueDate;
  }

  /**
   * This function returns the enqueued object.
   *
   * @return Object
   */
  public Object getEnqObj() {
    return enqObj;
  }

  /**
   * This function sets the enqueued object.
   *
   * @param enqObj
   */
  public void setEnqObj(Object enqObj) {
    this.enqObj = enqObj;
  }

  /**
   * This function returns the Key Object.
   *
   * @return Object
   */
  public Object getKeyObj() {
    return keyObj;
  }

  /**
   * This function sets the Key object.
   *
   * @param keyObj
   */
  public void setKeyObj(Object keyObj) {
    this.keyObj = keyObj;
  }

  /**
   * This function returns the date the object was enqueued.
   *
   * @return Date
   */
  public Date getEnqueDate() {
    return enqueDate;
  }

  /**
   * This function sets the date the object was enqueu'd.
   *
   * @param enqueDate
   */
  public void setEnqueDate(Date enqueDate) {
    this.enqueDate = enqueDate;
  }

  /**
   * This function returns the number of milliseconds the object has been waiting.
   *
   * @return long
   */
  public long getEnquedMilli() {
    // -1 means there is no date or it lies in the future. Example: enqueued 2500 ms ago gives
    // 2500.
    long milli = -1;
    if (enqueDate != null) {
      milli = new java.util.Date().getTime() - enqueDate.getTime();
      if (milli < 0) {
        milli = -1;
      }
    }
    return milli;
  }

  /**
   * This function returns the number of seconds the object has been waiting.
   *
   * @return long
   */
  public long getEnquedSec() {
    // Whole seconds, truncated: 2500 ms gives 2, 999 ms gives 0, and -1 passes through.
    long sec = -1;
    long milli = -1;
    milli = getEnquedMilli();

    if (milli > -1) {
      if (milli == 0) {
        sec = 0;
      } else {
        sec = milli / 1000;
      }
    }
    return sec;
  }
}
