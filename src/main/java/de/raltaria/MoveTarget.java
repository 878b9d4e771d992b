/*
 * Records one component's current position as its start, the requested point as its end, and the
 * unsigned distance on each axis.
 */
package de.raltaria;

import java.awt.Component;

class MoveTarget
{
	Component component;
	int startX, startY;
	int endX, endY;
	
	int distanceX, distanceY;
	MoveTarget(Component component, int x, int y){
		this.component = component;
		startX = component.getX();
		startY = component.getY();
		endX = x;
		endY = y;
		distanceX = Math.abs(startX - endX);
		distanceY = Math.abs(startY - endY);
	}
}
