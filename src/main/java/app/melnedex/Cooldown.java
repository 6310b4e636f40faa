/*
 * Holds a labelled cooldown timed from the moment it is constructed; no setter exists, so its
 * values stay fixed.
 */
package app.melnedex;

public class Cooldown {

	private Long expiryTime;
	private Long duration;
	private Long startTime;
	private String label;
	
	public Cooldown(long duration,String label) {
		this.label = label;
		this.duration = duration;
		startTime = System.currentTimeMillis();
		// Expiry is start plus duration in milliseconds; for example, start 1000 and duration 500
		// give 1500.
		expiryTime = startTime + this.duration;
	}

	public Long getExpiryTime() {
		return expiryTime;
	}

	public Long getDuration() {
		return duration;
	}

	public Long getStartTime() {
		return startTime;
	}

	public String getLabel() {
		return label;
	}
	
}
