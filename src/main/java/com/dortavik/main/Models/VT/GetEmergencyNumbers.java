/*
 * Holds three emergency number texts, A, B and C, as public fields that can be set directly or
 * through the setters. Nothing checks their format, and any number left unset reads as null.
 */
package com.dortavik.main.Models.VT;

public class GetEmergencyNumbers
{
	public String EmergencyNumbersA;

	public String EmergencyNumbersB;

	public String EmergencyNumbersC;

	public String getEmergencyNumbersA ()
	{
		return EmergencyNumbersA;
	}

	public String getEmergencyNumbersB ()
	{
		return EmergencyNumbersB;
	}

	public String getEmergencyNumbersC ()
	{
		return EmergencyNumbersC;
	}

	public void setEmergencyNumbersA (String EmergencyNumbersA)
	{
		this.EmergencyNumbersA = EmergencyNumbersA;
	}

	public void setEmergencyNumbersB (String EmergencyNumbersB)
	{
		this.EmergencyNumbersB = EmergencyNumbersB;
	}

	public void setEmergencyNumbersC (String EmergencyNumbersC)
	{
		this.EmergencyNumbersC = EmergencyNumbersC;
	}

}
