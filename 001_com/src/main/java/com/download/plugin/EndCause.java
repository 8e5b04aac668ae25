/*
 * Reasons passed to taskEnd when a download task stops.
 */
package com.download.plugin;

public enum EndCause
{

	    COMPLETED,
	    ERROR,
	    CANCELED,
	    FILE_BUSY,
		SAME_TASK_BUSY,
		PRE_ALLOCATE_FAILED; 

	    private EndCause()
	    {
	    }
	
}
