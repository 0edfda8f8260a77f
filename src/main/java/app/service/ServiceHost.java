/*
 * A single getter through which code holding the screen reaches its SpiceService.
 */
package app.service;

import spice.app.SpiceService;

/**
 * A screen that owns the spice service.
 */
public interface ServiceHost {
	SpiceService getSpiceService();
}
