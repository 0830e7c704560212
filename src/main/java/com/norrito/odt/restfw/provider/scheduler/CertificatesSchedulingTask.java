package com.norrito.odt.restfw.provider.scheduler;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Alternates two single-thread executors. The scheduler task runs at the next local midnight and
 * starts the worker; the worker loads the trust store and then schedules the scheduler task again.
 * Each step shuts down the other step's executor, so only one of the two is meant to be live at a
 * time.
 */
public class CertificatesSchedulingTask implements Runnable {

    private static ScheduledExecutorService scheduledTaskExecutor = null;
    private static ScheduledExecutorService scheduledWorkerExecutor = null;

    private String environment;

    
    public CertificatesSchedulingTask(String environement) {        
        this.environment = environement;
    }

    @Override
    public void run() {
        // This runs on the scheduler executor, which scheduleWorkerTask shuts down. Shutdown does
        // not stop a task that is already running, so this call still completes.
        scheduleWorkerTask(environment);
    }
    
    // -------
    // METHODS
    // -------

    
    // Schedule the scheduler task  
    public static void scheduleTask(String environment) {
        
        // If the worker task exists, stop it
        if (scheduledWorkerExecutor != null) {
            scheduledWorkerExecutor.shutdown();
            try {
                // When the worker calls this from its own thread, the wait lasts the full second,
                // because the calling task is still running.
                scheduledWorkerExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; scheduling carries
                // on regardless.
                Thread.currentThread().interrupt();
            }
        }
        
        // Pass the environment variable to the run() method of this task
        scheduledTaskExecutor = Executors.newScheduledThreadPool(1);
        CertificatesSchedulingTask schedulerTask = new CertificatesSchedulingTask(environment);
        // The delay is in whole seconds until the next local midnight.
        scheduledTaskExecutor.schedule(schedulerTask, getSchedulingTaskRunTime(), TimeUnit.SECONDS);
        
    }

    // Schedule the Worker Task
    public static void scheduleWorkerTask(String environment) {
        
        // If the scheduler task exists, stop it
        if (scheduledTaskExecutor != null) {
            scheduledTaskExecutor.shutdown();
            try {
                scheduledTaskExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        
        scheduledWorkerExecutor = Executors.newScheduledThreadPool(1);
        CertificatesWorkerTask worker = new CertificatesWorkerTask(environment);   
        scheduledWorkerExecutor.schedule(worker, getRandomDayTime(), TimeUnit.SECONDS);
            
    }
    
    
    // Get a random time between 1 and 11 hours before midnight
    private static long getRandomDayTime() {

        LocalDateTime scheduleTime = dateToLocalDateTime(new Date());                  
        
        scheduleTime = scheduleTime.with(LocalTime.MAX);        
        // Subtracts 60 to 659 minutes from 23:59:59.999999999, giving a time between about 13:00
        // and 22:59 today. Called at midnight this delay is positive; a negative delay would run
        // the worker at once.
        scheduleTime = scheduleTime.minusMinutes(getRandomInteger(11, 1)); // 1 to 11 hours, in minutes           
        
        return localDateTimeToSeconds(scheduleTime);
        
    }  

    
    
    // Run the scheduling task at midnight  
    private static long getSchedulingTaskRunTime() {

        LocalDateTime scheduleTime = dateToLocalDateTime(new Date());          
        
        scheduleTime = scheduleTime.with(LocalTime.MIN);        // set time to midnight
        scheduleTime = scheduleTime.plusDays(1);                // set date to the next day        
        
        return localDateTimeToSeconds(scheduleTime);
        
    }    
    
    
    
    // Convert Date to LocalDateTime
    private static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
    
    
    // Get time difference between a specified date and now in seconds
    private static long localDateTimeToSeconds(LocalDateTime localDateTime) {

        Date specifiedTime = Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());

        // Integer division truncates toward zero. For example, at 22:30:00 with midnight as the
        // target, 5,400,000 ms / 1000 = 5400 seconds.
        return (specifiedTime.getTime() - (new Date()).getTime()) / 1000;
    }    
    
    
    // Get a random number of minutes between minimum and maximum hours
    private static int getRandomInteger(int maximum, int minimum) {
        SecureRandom rand = new SecureRandom();

        double randomNumber = rand.nextDouble() * (maximum - minimum) + minimum;

        int result = (int) randomNumber;

        return (int) (((randomNumber - result) * 60) + result * 60);

    }
    



}
