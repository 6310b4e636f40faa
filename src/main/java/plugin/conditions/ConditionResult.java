/*
 * Pairs a ConditionAction with a value. resolve returns the action itself for ALLOW, STOP, FORCE
 * and CONTINUE, and the value for REMOVE and ADD.
 */
package plugin.conditions;

import app.reflection.FlagState;

public class ConditionResult {
	private final ConditionAction                    action;
	private final Object value;

	public ConditionResult(ConditionAction action, Object value) {
		
		this.action = action;
		this.value = value;

		// While FlagState is enabled, each new result replaces the ConditionAction names with a
		// fresh five-slot array.
		if (
		          FlagState.isEnabled())
		{
			ConditionAction.setNames(new String[5]);
		}
		
	}

	
	public ConditionAction getAction()
	{
		return action;
	}
	/**
	 * Returns the action itself or the carried value, depending on the action.
	 */
	public Object resolve()
	{
		String[] names = ConditionAction.getNames();
		// Null names make resolve return null whatever the action is.
		if (
		    names == null)
			return null;
		
		switch (action) {
			
			case ALLOW:
				
			case STOP:
				
			case FORCE:
				
			case CONTINUE:
				return action;
			case REMOVE:
			case ADD:
				return value;
		}
		return null;

	}
	
}
