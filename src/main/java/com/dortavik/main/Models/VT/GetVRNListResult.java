/*
 * Describes one vehicle in a vehicle list: registration, make, model, year, category, product,
 * status and the removal portal flag, all text except that int flag. toString gives only RegNo,
 * and gives null when RegNo was never set.
 */
package com.dortavik.main.Models.VT;

public class GetVRNListResult
{
	private String Category;

	/**
	 * 1 when the vehicle is on the removal portal (payment due).
	 */
	private int OnRemovalPortal;

	private String Make;

	private String Model;

	private String Product;

	private String RegNo;

	private String Status;

	/**
	 * Year is text, so ordering by it compares characters rather than numeric values.
	 */
	private String Year;

	public String getCategory ()
	{
		return Category;
	}

	public String getMake ()
	{
		return Make;
	}

	public String getModel ()
	{
		return Model;
	}

	public String getProduct ()
	{
		return Product;
	}

	/**
	 * Reads 0 if the flag was never set, because an int field cannot be null.
	 */
	public int getOnRemovalPortal ()
	{
		return OnRemovalPortal;
	}

	public String getRegNo ()
	{
		return RegNo;
	}

	public String getStatus ()
	{
		return Status;
	}

	public String getYear ()
	{
		return Year;
	}

	public void setCategory (String Category)
	{
		this.Category = Category;
	}

	public void setMake (String Make)
	{
		this.Make = Make;
	}

	public void setModel (String Model)
	{
		this.Model = Model;
	}

	public void setProduct (String Product)
	{
		this.Product = Product;
	}

	public void setRegNo (String RegNo)
	{
		this.RegNo = RegNo;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	public void setYear (String Year)
	{
		this.Year = Year;
	}

	@Override
	public String toString() {
		return RegNo;
	}
}
