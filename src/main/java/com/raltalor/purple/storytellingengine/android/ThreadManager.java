/*
 * Caches named threading resources (handler threads, single-thread executors, thread pools and
 * RxJava schedulers), each created on the first request for a name and returned again afterwards.
 * The getters are synchronized, so concurrent callers with the same name share one instance.
 * shutdown stops everything, clears pending main-thread callbacks and empties the caches, so later
 * requests build fresh resources.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import executor.ExecutorUtils;

import io.reactivex.Scheduler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

	/**
	 * Read once per process; with 8 processors a pool has 4 core threads and at most 8.
	 */
	private final static int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();

	/**
	 * Each map is keyed by the caller's name, not by the thread's final name.
	 */
	private final Map<String, ExecutorService> executors = new HashMap<>();
	private final Map<String, ExecutorService> poolExecutors = new HashMap<>();
	private final Map<String, Scheduler> dispatchers = new HashMap<>();
	private final Map<String, HandlerThread> handlerThreads = new HashMap<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * shutdownNow interrupts running executor tasks and discards queued ones; the null token
	 * removes every pending message and callback on the main handler.
	 */
	void shutdown() {
		for (ExecutorService executor : executors.values()) {
			executor.shutdownNow();
		}
		for (ExecutorService executor : poolExecutors.values()) {
			executor.shutdownNow();
		}
		for (Scheduler dispatcher : dispatchers.values()) {
			dispatcher.shutdown();
		}
		for (HandlerThread thread : handlerThreads.values()) {
			thread.quit();
		}
		mainHandler.removeCallbacksAndMessages(null);
		executors.clear();
		poolExecutors.clear();
		dispatchers.clear();
		handlerThreads.clear();
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public synchronized HandlerThread getHandlerThread(
			final String threadName) {
		if (!handlerThreads.containsKey(threadName)) {
			// Named with the ST-HT- prefix and started before caching, so callers can take its
			// looper at once.
			final HandlerThread handlerThread = new HandlerThread(
					String.format("ST-HT-%s", threadName),
					android.os.Process.THREAD_PRIORITY_BACKGROUND);
			handlerThread.start();
			handlerThreads.put(threadName, handlerThread);
		}
		return handlerThreads.get(threadName);
	}

	public synchronized ExecutorService getSingleThreadExecutor(
			final String threadName) {
		if (!executors.containsKey(threadName)) {
			final ThreadFactory threadFactory = new NamedThreadFactory(
					String.format("ST-%s", threadName));
			executors.put(threadName,
					Executors.newSingleThreadExecutor(threadFactory));
		}
		return executors.get(threadName);
	}

	public synchronized ExecutorService getThreadPool(
			final String threadName) {
		if (!poolExecutors.containsKey(threadName)) {
            // Threads beyond the core size end after 60 seconds idle; the work queue is unbounded.
            poolExecutors.put(threadName, new ThreadPoolExecutor(CPU_COUNT/2, CPU_COUNT,
                            60l, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NumberedThreadFactory(String.format("ST-TP-%s", threadName))));
		}
		return poolExecutors.get(threadName);
	}

	public synchronized Scheduler getDispatcher(
			final String threadName) {
		if (!dispatchers.containsKey(threadName)) {
			// Builds the scheduler on the pool of the same name, creating that pool if needed, so
			// the scheduler and the pool share threads.
			dispatchers.put(threadName,
					ExecutorUtils.createDispatcher(getThreadPool(threadName)));
		}
		return dispatchers.get(threadName);
	}


	public synchronized void quitHandlerThread(final String threadName) {
		// Unknown names do nothing; afterwards getHandlerThread builds a new thread for that name.
		final HandlerThread handlerThread = handlerThreads.remove(threadName);
		if (handlerThread != null) {
			handlerThread.quit();
		}
	}

	/**
	 * Gives every thread the same name and minimum priority.
	 */
	private static class NamedThreadFactory implements ThreadFactory {

		private final String name;

		NamedThreadFactory(final String name) {
			this.name = name;
		}

		protected String getName() {
			return name;
		}

		@Override
		public Thread newThread(final Runnable runnable) {
			final Thread result = new Thread(runnable, getName());
			result.setPriority(Thread.MIN_PRIORITY);
			return result;
		}
	}

	private static class NumberedThreadFactory extends NamedThreadFactory {

		private final AtomicInteger counter = new AtomicInteger();

		NumberedThreadFactory(final String name) {
			super(name);
		}

		@Override
		protected String getName() {
			// Each factory counts from 1, giving names like ST-TP-x #1, then ST-TP-x #2.
			return String.format(Locale.ENGLISH, "%s #%d", super.getName(),
					counter.incrementAndGet());
		}
	}

}
