package com.branerio.integrator.internal.helper;

import java.io.Serializable;

/**
 * A re-entrant lock held by one thread at a time (acquire/release), with shared read locks
 * (acquireReadLock/releaseReadLock) that wait while another thread holds the lock, and a
 * deferred lock that waits for an object another thread is building.
 */
public class ConcurrencyManager implements Serializable {
	protected transient Thread activeThread;
	protected int depth;
	protected int numberOfReaders;

	public ConcurrencyManager() {
		this.depth = 0;
		this.numberOfReaders = 0;
	}

	/**
	 * Wait until no other thread holds the lock nor reads, then take it; the owning thread may
	 * take it again. An interrupt does not end the wait; it is kept for the caller.
	 */
	public synchronized void acquire() {
		boolean interrupted = false;
		// Wait while another thread holds the lock, or while it is free but readers hold read
		// locks; the owning thread passes even when readers are present.
		while (((this.activeThread != null) && (this.activeThread != Thread.currentThread())) || ((this.activeThread == null) && (this.numberOfReaders > 0))) {
			try {
				wait();
			} catch (InterruptedException exception) {
				// The wait goes on; the flag is set again after the lock is taken.
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		this.activeThread = Thread.currentThread();
		this.depth++;
	}

	/**
	 * Take the lock if it is free or already held by this thread; return false otherwise.
	 */
	public synchronized boolean acquireNoWait() {
		if (((this.activeThread != null) && (this.activeThread != Thread.currentThread())) || ((this.activeThread == null) && (this.numberOfReaders > 0))) {
			return false;
		}
		this.activeThread = Thread.currentThread();
		this.depth++;
		return true;
	}

	/**
	 * Wait for an object that another thread is building. The owning thread does not wait.
	 */
	public synchronized void acquireDeferredLock() {
		// This never takes the lock and leaves depth unchanged.
		while ((this.activeThread != null) && (this.activeThread != Thread.currentThread())) {
			try {
				wait();
			} catch (InterruptedException exception) {
				// An interrupt ends the wait without the object; the flag is set again for the
				// caller.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Readers wait while another thread holds the lock.
	 */
	public synchronized void acquireReadLock() {
		boolean interrupted = false;
		while ((this.activeThread != null) && (this.activeThread != Thread.currentThread())) {
			try {
				wait();
			} catch (InterruptedException exception) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		// Readers never block each other, and the owning thread may read.
		this.numberOfReaders++;
	}

	/**
	 * Release one level of the lock; the last release frees it for other threads.
	 */
	public synchronized void release() {
		// A release without a matching acquire keeps depth at 0 and still clears the owner.
		if (this.depth > 0) {
			this.depth--;
		}
		if (this.depth == 0) {
			this.activeThread = null;
			notifyAll();
		}
	}

	public synchronized void releaseDeferredLock() {
		// Only wakes waiting threads; no state changes.
		notifyAll();
	}

	public synchronized void releaseReadLock() {
		if (this.numberOfReaders > 0) {
			this.numberOfReaders--;
		}
		if (this.numberOfReaders == 0) {
			// Only the last reader wakes the threads waiting to take the lock.
			notifyAll();
		}
	}

	/**
	 * Hand the lock to the thread, which then holds it at the same depth (a transaction's
	 * completion run by a transaction service on a thread of its own).
	 */
	public synchronized void setActiveThread(Thread activeThread) {
		// Depth is left as it is, so the new thread must release as many times as the old one
		// acquired.
		this.activeThread = activeThread;
	}

}
