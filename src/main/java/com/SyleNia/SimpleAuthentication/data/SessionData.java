/*
 * Per-player session state shared by commands and listeners; only password is persisted.
 */
package com.SyleNia.SimpleAuthentication.data;

public class SessionData
{
	public boolean loggedin = false;
	public String password = "";
	public int mistakes = 0;
	public boolean changingpassword = false;
	public String temp_pass = "";
}
