/*
 * Runs queued camera configuration tasks one at a time in an Android started service. onCreate
 * injects the task queue and the controller. The first onStartCommand saves its intent and calls
 * processQueue, which subscribes to a Completable chain from nextTask: peek the head task, run it
 * through configureCameraController, dequeue it, and repeat until peek yields null. A failing task
 * is logged and still dequeued, so the chain moves on. When the chain completes or errors, the
 * saved wakeful intent is completed and the service stops itself; onDestroy unsubscribes any chain
 * still running.
 */
package com.welvarel.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.config.BaseApplication;

import com.welvarel.io.cameras.CameraConfigQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import rx.Completable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public final class ConfigureCameraService
  extends Service
{
  /**
   * Set by ConfigureCameraService_MembersInjector; reading it before injection throws an
   * uninitialized-property exception.
   */
  public CameraConfigurationService configureCameraController;
  public CameraConfigQueue taskQueue;
  /**
   * Intent of the first start, kept so its wakeful wake lock can be released when the queue
   * finishes or fails.
   */
  private Intent pendingIntent;
  /**
   * Starts with an empty subscription, so the first unsubscribe() call in processQueue has
   * something to act on.
   */
  private Subscription subscription = Subscriptions.empty();
  
  private final Completable configureCamera(CameraConfigQueue.ConfigureCameraTask paramConfigureCameraTask)
  {
    // A null task yields an already completed Completable, so the caller's chain keeps going.
    if (paramConfigureCameraTask == null)
    {
      Completable complete = Completable.complete();
      Intrinsics.checkExpressionValueIsNotNull(complete, "Completable.complete()");
      return complete;
    }
    CameraConfigurationService controller = configureCameraController;
    if (controller == null) {
      Intrinsics.throwUninitializedPropertyAccessException("configureCameraController");
    }
    // Errors from runTask are first passed to onTaskError for logging.
    Completable configured = controller.runTask(paramConfigureCameraTask).doOnError(new ValueAction(new TaskErrorCallback(this)));
    Completable removeTask = Completable.fromAction(new Action0()
    {
      @Override
      public final void call()
      {
        ConfigureCameraService.this.getTaskQueue().dequeue();
      }
    });
    // onErrorComplete turns a task failure into completion, so removeTask runs after success and
    // failure alike; without it a failing task would stay at the head of the queue and the error
    // would reach onQueueError.
    configured = configured.onErrorComplete().andThen(removeTask);
    Intrinsics.checkExpressionValueIsNotNull(configured, "configureCameraControlle\u2026n { taskQueue.remove() })");
    return configured;
  }
  
  /**
   * Builds the drain loop recursively: each task that peek emits is configured and dequeued, then
   * a fresh nextTask() peeks again. For a queue [A, B]: peek A, run and dequeue A, peek B, run and
   * dequeue B, peek yields null, and the chain completes.
   */
  private final Completable nextTask()
  {
    CameraConfigQueue queue = taskQueue;
    if (queue == null) {
      Intrinsics.throwUninitializedPropertyAccessException("taskQueue");
    }
    Completable completable = queue.peek().flatMapCompletable(new Func1<CameraConfigQueue.ConfigureCameraTask, Completable>()
    {
      @Override
      public final Completable call(CameraConfigQueue.ConfigureCameraTask paramAnonymousConfigureCameraTask)
      {
        // A null head means the queue is empty and ends the recursion.
        if (paramAnonymousConfigureCameraTask == null) {
          return Completable.complete();
        }
        return ConfigureCameraService.this.configureCamera(paramAnonymousConfigureCameraTask).andThen(ConfigureCameraService.this.nextTask());
      }
    }).toCompletable();
    Intrinsics.checkExpressionValueIsNotNull(completable, "taskQueue.peek()\n       …         .toCompletable()");
    return completable;
  }
  
  public final CameraConfigQueue getTaskQueue()
  {
    CameraConfigQueue localCameraConfigQueue = taskQueue;
    if (localCameraConfigQueue == null) {
      Intrinsics.throwUninitializedPropertyAccessException("taskQueue");
    }
    return localCameraConfigQueue;
  }
  
  @Override
  public IBinder onBind(Intent paramIntent)
  {
    Intrinsics.checkParameterIsNotNull(paramIntent, "intent");
    // Binding is not supported; the service is only started.
    return null;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Must run before onStartCommand, because nextTask and configureCamera read the injected
    // fields.
    BaseApplication.Companion.getInstance().getAppComponent().inject(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Stops any chain still running, so its callbacks do not reach a destroyed service.
    subscription.unsubscribe();
  }
  
  @Override
  public int onStartCommand(Intent paramIntent, int flags, int startId)
  {
    Intrinsics.checkParameterIsNotNull(paramIntent, "intent");
    Timber.d("Start Configuring Cameras");
    // pendingIntent is set only here and never cleared, so only the first start in this instance
    // begins processing. Later intents go straight to androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent.
    if (pendingIntent == null)
    {
      pendingIntent = paramIntent;
      processQueue();
    }
    else
    {
      androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent(paramIntent);
    }
    // 3 is Service.START_REDELIVER_INTENT: if the process is killed, the system restarts the
    // service and delivers the last intent again.
    return 3;
  }
  
  /**
   * Runs when the chain completes: releases the saved intent's wake lock, then stops the service.
   */
  private final void onQueueCompleted()
  {
    Intent localIntent = pendingIntent;
    if (localIntent != null) {
      androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent(localIntent);
    }
    stopSelf();
  }
  
  /**
   * A chain failure ends the same way as onQueueCompleted does.
   */
  private final void onQueueError(Throwable paramThrowable)
  {
    Intent localIntent = pendingIntent;
    if (localIntent != null) {
      androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent(localIntent);
    }
    stopSelf();
  }
  
  /**
   * Only prints the task's error; configureCamera then completes and dequeues the task anyway.
   */
  private final void onTaskError(Throwable paramThrowable)
  {
    paramThrowable.printStackTrace();
  }
  
  private void processQueue() {
    // Cancels any earlier chain before a new one is built and subscribed.
    subscription.unsubscribe();
    Completable queue = nextTask();
    ConfigureCameraService.QueueCompletedCallback localQueueCompletedCallback = new ConfigureCameraService.QueueCompletedCallback(this);
    // Completion goes to onQueueCompleted through CompletionAction, and errors go to onQueueError
    // through ValueAction.
    subscription = queue.subscribe(new CompletionAction(localQueueCompletedCallback), new ValueAction(
        new ConfigureCameraService.QueueErrorCallback(this)));
  }
  
  // Bound reference to onQueueCompleted
  private static final class QueueCompletedCallback
    extends FunctionReference
    implements Function0
  {
    /**
     * Arity 0, with the given service bound as receiver.
     */
    QueueCompletedCallback(ConfigureCameraService paramService)
    {
      super(0, paramService);
    }
    
    @Override
    public Object invoke()
    {
      invokeTarget();
      // Returns Unit.INSTANCE so the non-null check in CompletionAction passes.
      return Unit.INSTANCE;
    }
    
    public final void invokeTarget()
    {
      ((ConfigureCameraService) receiver).onQueueCompleted();
    }
    
    @Override
    public final String getName()
    {
      return "onQueueCompleted";
    }
    
    @Override
    public final KDeclarationContainer getOwner()
    {
      return Reflection.getOrCreateKotlinClass(ConfigureCameraService.class);
    }
    
    @Override
    public final String getSignature()
    {
      // JVM descriptor: no arguments and a void return.
      return "onQueueCompleted()V";
    }
  }
  
  // Bound reference to onQueueError
  private static final class QueueErrorCallback
    extends FunctionReference
    implements Function1
  {
    QueueErrorCallback(ConfigureCameraService paramService)
    {
      // Arity 1, with the given service bound as receiver.
      super(1, paramService);
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      // The Rx error value is cast to Throwable before it is forwarded.
      invoke((Throwable) paramObject);
      return Unit.INSTANCE;
    }
    
    public final void invoke(Throwable p1)
    {
      // A null Throwable throws here, before onQueueError is reached.
      Intrinsics.checkParameterIsNotNull(p1, "p1");
      ((ConfigureCameraService) receiver).onQueueError(p1);
    }
    
    @Override
    public final String getName()
    {
      return "onQueueError";
    }
    
    @Override
    public final KDeclarationContainer getOwner()
    {
      return Reflection.getOrCreateKotlinClass(ConfigureCameraService.class);
    }
    
    @Override
    public final String getSignature()
    {
      return "onQueueError(Ljava/lang/Throwable;)V";
    }
  }
  
  // Bound reference to onTaskError
  private static final class TaskErrorCallback
    extends FunctionReference
    implements Function1
  {
    /**
     * Used by doOnError in configureCamera, so it sees each task failure before onErrorComplete
     * turns it into completion.
     */
    TaskErrorCallback(ConfigureCameraService paramService)
    {
      super(1, paramService);
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      invoke((Throwable) paramObject);
      // Unit.INSTANCE passes the non-null check in ValueAction.
      return Unit.INSTANCE;
    }
    
    public final void invoke(Throwable p1)
    {
      Intrinsics.checkParameterIsNotNull(p1, "p1");
      ((ConfigureCameraService) receiver).onTaskError(p1);
    }
    
    @Override
    public final String getName()
    {
      return "onTaskError";
    }
    
    @Override
    public final KDeclarationContainer getOwner()
    {
      return Reflection.getOrCreateKotlinClass(ConfigureCameraService.class);
    }
    
    @Override
    public final String getSignature()
    {
      return "onTaskError(Ljava/lang/Throwable;)V";
    }
  }
}
