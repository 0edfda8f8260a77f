package jobs;

/**
 * Work handed to worker.JobProcessor; subclasses carry what the work needs.
 */
public class Job {
}
