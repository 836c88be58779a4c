/*
 * Starts the game; ObbDownloaderClient posts it to the UI thread on download state 5.
 */
package hu.ixvinor.engine;

class CompletedRunnable implements Runnable {

	final ObbDownloaderClient owner;
	
	CompletedRunnable(ObbDownloaderClient owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		GL2JNIActivity.instance.startGame();
	}
}
