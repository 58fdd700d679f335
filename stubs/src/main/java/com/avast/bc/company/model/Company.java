// Stand-in for the Business Console's Company, which is not published; only named as the owner of a company id.
package com.avast.bc.company.model;

public class Company {
}
