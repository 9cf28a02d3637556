/*
 * Runs a repeating timer that regenerates quiz images, one quiz per tick. imageRebuild stores the
 * time window, SQL and quiz list in static fields, schedules a fresh task instance every 2000 ms
 * and publishes the condition through AppContext; getCondition returns the stored values only
 * while this instance's flag is 1. Each tick processes the quiz at the task's own counter and
 * stops the timer once the end time has passed, cannot be parsed, or the list is used up.
 * imageRebuildCancel stops the stored timer and clears the context entry.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.QuizDao;
import com.braravik.base.dao.impl.QuizDaoImpl;
import com.braravik.base.entity.Quiz;
import com.braravik.base.service.lms.QuitManageService;
import com.braravik.base.service.lms.ex.ImageRebuildService;
import com.braravik.base.service.lms.impl.QuitManageServiceImpl;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;

public class ImageRebuildServiceImpl extends TimerTask implements ImageRebuildService {
	protected static final Logger logger = LoggerFactory.getLogger(ImageRebuildServiceImpl.class);
	/**
	 * Per instance: 0 idle, 1 set by imageRebuild on the calling object, 2 set in run when the
	 * task should stop; the scheduled task is a separate instance, so its flag and counter are not
	 * the service object's.
	 */
	private int finish = 0;
	/**
	 * Static so the new task instance scheduled by imageRebuild reads the window, SQL and quiz
	 * list the service instance stored.
	 */
	private static String startTime;
	private static String endTime;
    private static String executeSql;
    private static List<Quiz> quizList;
	private int count;
	private QuizDao quizDao = new QuizDaoImpl();
	private QuitManageService quitManageService=new QuitManageServiceImpl();

	
	/**
	 * imageRebuild replaces this with a new Timer on each start, and cancelling acts on whichever
	 * timer is stored.
	 */
	private static Timer timer;
    private static ImageRebuildServiceImpl imageRebuildServiceImpl;
    
    private static ImageRebuildServiceImpl getInstance() {
        if (imageRebuildServiceImpl == null)
            imageRebuildServiceImpl = new ImageRebuildServiceImpl();
        return imageRebuildServiceImpl;
    }
    
    /**
     * Creates a timer if none is stored; an existing one is cancelled before being returned, so
     * the caller gets a timer that runs no tasks.
     */
    public static Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
        }
        return timer;
    }
    
    @Override
    public void run() {
    	DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date endDate = df.parse(endTime);
			// A past or unparsable end time sets the stop flag, which also skips the quiz step for
			// this tick.
			if(new Date().getTime() > endDate.getTime()){
				finish = 2;
			}
		} catch (ParseException e1) {
			finish = 2;
			e1.printStackTrace();
		}
		
		// count indexes the next quiz: with 3 quizzes, ticks with count 0 to 2 process them and
		// the tick with count 3 stops.
		if(quizList.size()==0 || count >= quizList.size()){
			finish=2;
		}
        if(finish !=2){
        	Quiz quiz = quizList.get(count);
        	try {
				// A failure for one quiz is printed and skipped; count still advances, so that
				// quiz is not tried again.
				quitManageService.quizImageBatch(quiz);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		if(finish==2){
			try {
				// Stopping cancels through imageRebuildCancel, then again via getTimer, and the
				// finally block clears AppContext even if the first cancel throws.
				this.imageRebuildCancel();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				Timer getTimer = ImageRebuildServiceImpl.getTimer();
				finish=0;
				getTimer.cancel();
				AppContext.setImageRebuildInfo(null);
				
			}
			logger.info("==============定时器重新生成图片结束 "+DateUtils.formatDate(new Date(),"yyyy-MM-dd hh:mm:ss")+" ================");
		}
		count++;
    }
	@Override
	public ResponseBody imageRebuild(Map<String, String> condition) throws Exception {
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A stored condition means a job was started; it is replaced only once its end time has
        // passed, otherwise -1 is returned and nothing changes.
        Map<String, String> map = AppContext.getImageRebuildInfo();
        if(map!=null){
        	String endTimeBefore = map.get("endTime");
        	long now = new Date().getTime();
        	long before = df.parse(endTimeBefore).getTime();
        	if(now>=before){
        		this.imageRebuildCancel();
        	}else{
        		return ResponseBody.createBody(-1, "定时器开启失败！");
        	}
        }else{
        	logger.info("++++++++++++++定时器重新生成图片开始 "+DateUtils.formatDate(new Date(),"yyyy-MM-dd hh:mm:ss")+" ++++++++++++++");
        }
    	
    	// The start time is parsed before any static field is set, so a bad value throws a
    	// ParseException and leaves the stored window as it was.
    	Date startDate = df.parse(condition.get("startTime"));
    	startTime = condition.get("startTime");
    	endTime = condition.get("endTime");
        executeSql = condition.get("executeSql");
		// The window and SQL fields are already overwritten here, even when this returns -1 for
		// empty SQL.
		if(StringUtils.isEmpty(executeSql)){
			return ResponseBody.createBody(-1, "要执行的SQL的空，请重新输入！");
		}
		count = 0;
		try {
			// The local list shadows the static field and is stored into it only when non-empty; a
			// query failure returns -1 without scheduling.
			List<Quiz> quizList = quizDao.getQuizsBySQL(executeSql);
			if(quizList.size() ==0 ){
				return ResponseBody.createBody(-1, "当前知识点下没有对应要生成图片的数据！");
			}else{
				ImageRebuildServiceImpl.quizList = quizList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ResponseBody.createBody(-1, "查询要生成图片的数据失败！");
		}
		
		TimerTask task = new ImageRebuildServiceImpl();         //  创建一个任务对象
        timer = new Timer();                                    //  创建一个计时器对象
        // A start time now or in the past starts ticks after 2 s, a future one starts at that
        // time, and both repeat every 2 s.
        if(startDate.getTime() <= new Date().getTime()){
            timer.schedule(task, 2000,2000);  
        }else{
        	timer.schedule(task, startDate,2000);
        }
        // getCondition checks this flag, and the next imageRebuild call compares its time against
        // the condition stored here.
        finish = 1;
        AppContext.setImageRebuildInfo(condition);
        return ResponseBody.createBody(1, "定时器开启成功！");
	}

	@Override
	public Map<String, String> getCondition() throws Exception {
		Map<String, String> map = new HashMap<String,String>();
		if(finish == 1){
			map.put("startTime", startTime);
			map.put("endTime", endTime);
            map.put("executeSql", executeSql);
		}
		return map;
	}

	@Override
	public Object imageRebuildCancel() throws Exception {
		logger.info("++++++++++++++定时器重新生成图在 "+DateUtils.formatDate(new Date(),"yyyy-MM-dd hh:mm:ss")+"取消++++++++++++++");
        // timer is null if no job was ever started; the flag and the context entry are reset
        // either way.
        if (timer != null) {  
           timer.cancel();  //终止一个timer计时器所有任务
        }  
        finish = 0;
        AppContext.setImageRebuildInfo(null);
        return ResponseBody.createBody(1, "定时器取消成功");
	}

}
