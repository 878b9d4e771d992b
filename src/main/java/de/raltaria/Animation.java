package de.raltaria;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Keeps every running move and vibration in static lists, so all callers share one set of
 * animations, one speed and one pause flag.
 */
public class Animation
{
	protected static boolean paused = false;
	static volatile float speed = 1f;
	protected static float updateRate = 100f;
	protected static boolean debug = false;
	
	private static List<Vibration> vibrations = new ArrayList<Vibration>();
	private static List<MoveAnimation> moves = new ArrayList<MoveAnimation>();
	
	/**
	 *  Starts the moving animation for one single component
	 * 
	 * @param component the component that moves
	 * @param x the end x-coordinate
	 * @param y the end y-coordinate
	 * @param duration the speed of the movement in percent of the way per second
	 * @param callback the OnFinished interface to react at the given percentage of the animation
	 * @param callbackEvent the percentage of the animation at which the callback is called
	 */
	public static void moveComponent(Component component, int x, int y, float duration, OnFinished callback, int callbackEvent){
		// A callbackEvent of 100 fires the callback only when the move reaches its end point.
		moveComponents(new Component[]{component}, new int[]{x}, new int[]{y}, duration, callback, callbackEvent);
	}
	public static void moveComponent(Component component, int x, int y, float duration, OnFinished callback){
		moveComponents(new Component[]{component}, new int[]{x}, new int[]{y}, duration, callback, 100);
	}
	
	/**
	 * Starts the moving animation for an array of components
	 * 
	 * @param components the array of components that move
	 * @param x the array of points in x direction
	 * @param y the array of points in y direction
	 * @param duration the speed of the movement in percent of the way per second
	 */
	public static void moveComponents(Component[] components, int x[], int y[], float duration, OnFinished callback){
		moveComponents(components, x, y, duration, callback, 100);
	}

	public static void moveComponents(Component[] components, int x[], int y[], float duration, OnFinished callback, int callbackEvent){
		// A duration of zero or less starts nothing, and the callback is never called.
		if( duration <= 0) return;	//parameter error
	
		for(int i = 0; i < components.length; i++){
			
			// If any component is still in an unfinished vibration, the whole call is dropped and
			// its callback never runs. All components are checked before any move is stopped.
			for(int j = 0; j < vibrations.size(); j++){
				if(! vibrations.get(j).isFinished() && vibrations.get(j).getComponent() == components[i]) return;
			}
		}
		
		for(int i = 0; i < components.length; i++){
			
			// A running move that shares a component is asked to stop on its next tick, so the two
			// moves do not both set its location. Setting j and breaking leaves both inner loops,
			// so only the first such move is stopped for each component.
			for(int j = 0; j < moves.size(); j++){
				Component[] m = moves.get(j).getComponents();
				for(int k = 0; k < m.length; k++){
					if(m[k] == components[i]){
						moves.get(j).requestStop();
						// A vibration returning on the stopped move never gets its end callback, so it
						// leaves the registry here.
						for(int v = vibrations.size() - 1; v >= 0; v--){
							if(vibrations.get(v).getComponent() == components[i]) onVibrationFinished(vibrations.get(v));
						}
						j = moves.size();
						break;							
					}
				}
				
			}
		}
				
		
		MoveAnimation animation = new MoveAnimation(components, x, y, duration, callback, callbackEvent);
		// With the default updateRate of 100 this gives (1 / 100) * 1000 = 10 ms between ticks.
		int delay = (int) ((1 / updateRate) * 1000);
		new Timer(delay, animation).start();
		moves.add(animation);
		if(debug) System.out.println("Animation: animation started.");
	}
	
	
	protected static void onMoveFinished(MoveAnimation animation){
		if(debug) System.out.println("Animation: Animation finished.");
		moves.remove(animation);
	}
	
	
	protected static void onVibrationFinished(Vibration vibration){
		if(debug) System.out.println("Animation: Vibrating finished.");
		vibrations.remove(vibration);
	}
	
	
	public static void vibrate(JComponent c, int swings){
		// Zero swings starts nothing.
		if(swings == 0) return;
		else{
			// Allows only one vibration per component. An entry stays listed until its return move
			// ends, so a new request is ignored until then.
			for(int i = 0; i < vibrations.size(); i++){
				if(vibrations.get(i).getComponent() == c){
					return;
				}
			}
			
			Vibration vibration = new Vibration(c, swings);
			vibrations.add(vibration);
			vibration.step();
		}
	}
	
	/**
	 * Sets the speed for the animation
	 *
	 * @param speed the speed of the animation
	 */
	public static void setSpeed(float speed){
		Animation.speed = speed;
	}
	
	/**
	 * Sets the debug status
	 * 
	 * @param debug true for debug mode 
	 */
	public static void setDebug(boolean debug){
		Animation.debug = debug;
	}
	
	/**
	 * Marks the newest ramp. An older SpeedRamp thread sees a different value and ends its loop.
	 */
	static volatile long lastStart;
	
	/**
	 * Slowly changes the speed to the given value
	 * 
	 * @param newSpeed the new speed (reachead from the actual speed)
	 * @param steps the speedup in each step (500ms)
	 */
	public static synchronized void rampSpeed(float newSpeed, float steps){
		// A counter, not the clock, so two calls within one millisecond still differ.
		lastStart++;
		// The ramp runs on its own thread and changes the speed every 500 ms.
		new Thread(new SpeedRamp(newSpeed, lastStart, steps)).start();
	}
	
	/**
	 * While paused, move timers keep firing but their ticks change nothing.
	 */
	public static void setPaused(boolean pause){
		Animation.paused = pause;
	}
	
	public static float getSpeed(){
		return Animation.speed;
	}
	
}
