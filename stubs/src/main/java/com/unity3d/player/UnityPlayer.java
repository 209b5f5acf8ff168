package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: UnitySendMessage is how Android reaches the C# side. Here each
 * message is printed as one line and kept, so whoever plays Unity's part can read them.
 */
public class UnityPlayer {

	/** Every message sent so far, each as {gameObject, method, payload}. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static synchronized void UnitySendMessage(String gameObject, String method, String payload) {
		messages.add(new String[] { gameObject, method, payload });
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + payload);
	}
}
