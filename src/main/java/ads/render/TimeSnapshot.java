/*
 * Immutable value grouping three long time readings taken together. Equality and hashing use all
 * three fields, so two snapshots match only when every reading is identical.
 */
package ads.render;

public final class TimeSnapshot {
	public final long currentTimeMillis;
	public final long nanoTime;
	public final long uptimeMillis;

	public TimeSnapshot(long currentTimeMillis, long nanoTime, long uptimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
		this.nanoTime = nanoTime;
		this.uptimeMillis = uptimeMillis;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof TimeSnapshot)) return false;
		TimeSnapshot snapshot = (TimeSnapshot) other;
		if (currentTimeMillis != snapshot.currentTimeMillis) return false;
		if (nanoTime != snapshot.nanoTime) return false;
		if (uptimeMillis != snapshot.uptimeMillis) return false;
		return true;
	}

	@Override
	public int hashCode() {

		// The hash mixes the fields with multiplier 31. For example, readings 1, 2 and 3 give
		// ((1*31)+2)*31+3 = 1026.
		int result = Long.hashCode(currentTimeMillis);
		result = 31 * result + Long.hashCode(nanoTime);
		result = 31 * result + Long.hashCode(uptimeMillis);
		return result;
	}

	@Override
	public String toString() {
		return "TimeSourceBodyFields(currentTimeMillis=" + currentTimeMillis + ", nanoTime=" + nanoTime + ", uptimeMillis=" + uptimeMillis + ")";
	}

	public final long getCurrentTimeMillis() {
		return currentTimeMillis;
	}
}
